/*
 * Backfills a missing entity id on system configurations from the host id of the current
 * configuration with the same configuration id. install stores the session in a field, loads both
 * tables through it, indexes system configurations by id, and then saves each one it changes. The
 * private helpers read that field, so they only work after install has set it.
 */
package com.meldaro.setup.upgrade.version54;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.configuration.CurrentConfiguration;
import com.meldaro.uptime.base.entity.configuration.CurrentConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityConfigurationEntityIdAdder extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        List<CurrentConfiguration> currentConfigurations = getCurrentConfigurations();
        Map<Long, SystemConfiguration> systemConfigurationMap = getSystemConfigurationByIdMap();

        for (CurrentConfiguration currentConfiguration : currentConfigurations) {
            // A current configuration with no matching system configuration gets null here and is
            // skipped.
            SystemConfiguration configurationToSave = systemConfigurationMap.get(currentConfiguration.getConfigurationId());
            // Entity ids that are already set are never overwritten, so running the installer
            // again changes nothing for rows it filled before.
            if (configurationToSave != null && isEntityIdEmpty(configurationToSave)) {
                updateEntityId(currentConfiguration, configurationToSave);
            }
        }
    }

    private boolean isEntityIdEmpty(SystemConfiguration configurationToSave) {
        return configurationToSave.getEntityId() == null;
    }

    private void updateEntityId(CurrentConfiguration currentConfiguration, SystemConfiguration configurationToSave) {
        // If the host id is itself null, the entity id stays null and the row is saved with no
        // real change.
        configurationToSave.setEntityId(currentConfiguration.getHostId());
        InstanceSaverCollection.save(configurationToSave, session);
    }

    private Map<Long, SystemConfiguration> getSystemConfigurationByIdMap() {
        List<SystemConfiguration> systemConfigurations = getSystemConfigurations();
        Map<Long, SystemConfiguration> systemConfigurationMap = new HashMap<>();
        for (SystemConfiguration systemConfiguration : systemConfigurations) {
            // With duplicate configuration ids, the row loaded later replaces the earlier one, so
            // only the last of them can be updated.
            systemConfigurationMap.put(systemConfiguration.getConfigurationId(), systemConfiguration);
        }
        return systemConfigurationMap;
    }

    private List<SystemConfiguration> getSystemConfigurations() {
        InstanceListLoader<SystemConfiguration> loader = new InstanceListLoader<>(new SystemConfigurationMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private List<CurrentConfiguration> getCurrentConfigurations() {
        InstanceListLoader<CurrentConfiguration> loader = new InstanceListLoader<>(new CurrentConfigurationMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
