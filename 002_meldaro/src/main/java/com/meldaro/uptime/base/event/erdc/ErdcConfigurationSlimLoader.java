/*
 * Loads only the configuration row for the set id, using an InstanceLoader on the session's
 * connector, and leaves its related objects unfilled; ErdcConfigurationLoader builds on this and
 * populates them. setConfigurationId must be called before load.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ErdcConfigurationSlimLoader extends Loader<ErdcConfiguration> {

    private Long configurationId;

    @Override
    public ErdcConfiguration load(Session session) {
        InstanceLoader<ErdcConfiguration> loader = new InstanceLoader<ErdcConfiguration>(new ErdcConfigurationTable());
        loader.setConnectorFromSession(session);
        loader.setId(configurationId);
        return loader.execute();
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
