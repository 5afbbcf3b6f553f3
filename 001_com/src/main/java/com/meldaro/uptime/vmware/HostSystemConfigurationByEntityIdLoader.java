/*
 * Loads one host system configuration from a host system's entity id in two queries: first the
 * configuration id from host_system_configuration, then the full configuration by that id through
 * an InstanceLoader. setId must be called before load.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.HostSystemConfigurationMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

public class HostSystemConfigurationByEntityIdLoader extends Loader<HostSystemConfiguration> {
    private Long id;

    @Override
    public HostSystemConfiguration load(Session session) {
        // When no configuration row exists, the id lookup yields null, and that null is what the
        // InstanceLoader receives.
        Long configurationId = getConfigurationId(id);
        InstanceLoader<HostSystemConfiguration> loader = new InstanceLoader<HostSystemConfiguration>(new HostSystemConfigurationMetaData());
        loader.setId(configurationId);
        return loader.execute();
    }

    private Long getConfigurationId(Long id) {
        HostSystemConfigurationIdByEntityIdLoader configIdLoader = new HostSystemConfigurationIdByEntityIdLoader();
        configIdLoader.setHostSystemId(id);
        return configIdLoader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }
}
