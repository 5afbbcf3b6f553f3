/*
 * Points a host at a given configuration by writing that host's row in
 * entity_configuration_current. save first loads the host's existing row through
 * CurrentConfigurationByHostIdLoader, or builds a new one when none is found. It then sets the new
 * configuration id on that row and hands it to an InstanceSaver. The loader and the saver both
 * take their connector from the same Session, and both setters must be called before save.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class CurrentConfigurationByHostIdSaver extends Saver {

    private Long hostId;
    private Long configurationId;

    @Override
    public void save(Session session) {
        InstanceSaver<CurrentConfiguration> saver = getCurrentSaver(session);
        // Starting from the loaded row keeps all of its stored fields, so configurationId is the
        // only value this save changes.
        CurrentConfiguration current = getCurrentConfig(session, configurationId, hostId);
        saver.setObjectToSave(current);
        saver.execute();
    }

    private InstanceSaver<CurrentConfiguration> getCurrentSaver(Session session) {
        InstanceSaver<CurrentConfiguration> saver = new InstanceSaver<CurrentConfiguration>(new EntityConfigurationCurrentTable());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private CurrentConfiguration getCurrentConfig(Session session, Long configurationId, Long hostId) {
        CurrentConfiguration current = getBaseConfig(session, hostId);
        // When the host has no row yet, a fresh object is filled with just hostId and
        // configurationId, and its id stays unset.
        if (current == null) {
            current = new CurrentConfiguration();
            current.setHostId(hostId);
        }
        current.setConfigurationId(configurationId);
        return current;
    }

    /**
     * The loader's single result is the host's current row, or null when it has none.
     */
    private CurrentConfiguration getBaseConfig(Session session, Long hostId) {
        CurrentConfigurationByHostIdLoader loader = new CurrentConfigurationByHostIdLoader();
        loader.setConnectorFromSession(session);
        loader.setHostId(hostId);
        return loader.execute();
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
