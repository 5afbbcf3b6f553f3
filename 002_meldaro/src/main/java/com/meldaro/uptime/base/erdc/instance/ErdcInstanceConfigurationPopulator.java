/*
 * Attaches the full configuration object to an ERDC instance by loading it through the inherited
 * session, keyed by the configuration id the instance already holds.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcInstanceConfigurationPopulator extends Populator<ErdcInstance> {

    @Override
    public void populate(ErdcInstance instance) {
        // Without a configuration id there is nothing to load, and any configuration already set
        // on the instance is left as it is.
        if (instance.getErdcConfigurationId() == null) return;

        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        loader.setConfigurationId(instance.getErdcConfigurationId());
        instance.setConfiguration(loader.load(session));
    }

}
