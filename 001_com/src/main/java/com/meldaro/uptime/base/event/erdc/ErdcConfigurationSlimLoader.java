package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

/**
 * Loads only the configuration row itself, with none of its related objects. Set the configuration
 * id before calling load.
 */
public class ErdcConfigurationSlimLoader extends Loader<ErdcConfiguration> {

    private Long configurationId;

    /**
     * Loads an instance of ErdcConfiguration from the database.
     * The configuration's related objects are not populated.
     * @param session the database session
     * @return a non-populated ErdcConfiguration
     */
    @Override
    public ErdcConfiguration load(Session session) {
        InstanceLoader<ErdcConfiguration> loader = new InstanceLoader<ErdcConfiguration>(new ErdcConfigurationMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(configurationId);
        return loader.execute();
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

}
