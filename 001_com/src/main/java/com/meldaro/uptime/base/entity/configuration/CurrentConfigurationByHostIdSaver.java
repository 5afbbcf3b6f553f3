/*
 * Records which configuration is current for a host. save first asks a loader, on the same
 * session, for the host's existing current-configuration object. If there is none, it builds one
 * carrying the host id. It then points that object at the given configuration id and hands it to
 * an instance saver built from CurrentConfigurationMetaData. Both ids must be set through the
 * setters before save runs.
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
        // Reusing the loaded object when one exists gives the saver the host's existing record to
        // write, instead of always starting from a fresh object.
        CurrentConfiguration current = getCurrentConfig(session, configurationId, hostId);
        saver.setObjectToSave(current);
        saver.execute();
    }

    private InstanceSaver<CurrentConfiguration> getCurrentSaver(Session session) {
        // A new saver and metadata object are built on every call, and the connector is taken from
        // the session passed in, so save works inside that session.
        InstanceSaver<CurrentConfiguration> saver = new InstanceSaver<>(new 
                CurrentConfigurationMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }
    
    private CurrentConfiguration getCurrentConfig(Session session,
            Long configurationId, Long hostId) {
        CurrentConfiguration current = getBaseConfig(session, hostId);
        if(current == null) {
            // hostId is written only on a new object; a loaded one was found by that same hostId,
            // so it already carries it.
            current = new CurrentConfiguration();
            current.setHostId(hostId);
        }
        // configurationId is set on both paths, so after save the host's record refers to the id
        // given to the setter.
        current.setConfigurationId(configurationId);
        return current;
    } 

    private CurrentConfiguration getBaseConfig(Session session, Long hostId) {
        CurrentConfigurationByHostIdLoader loader =new CurrentConfigurationByHostIdLoader();
        // The loader must get the session's connector before execute, so the lookup runs on the
        // same session the saver writes through.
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
