/*
 * Fills an instance with its configuration only. A slim configuration is loaded by the instance's
 * configuration id through the inherited session, and then its base is loaded and attached to it.
 * The base has to come second because its id is read from the loaded configuration.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulator;
import com.meldaro.uptime.base.event.erdc.ErdcConfigurationSlimLoader;

public class ErdcInstanceMdcPopulator extends ErdcInstancePopulator {

    @Override
    public void populate(ErdcInstance instance) {
        // Only the configuration is attached; populate does nothing else.
        addInErdcConfiguration(instance);
    }

    @Override
    protected void addInErdcConfiguration(ErdcInstance instance) {
        Long erdcConfigurationId = instance.getErdcConfigurationId();
        
        // An instance without a configuration id is left unchanged and nothing is loaded.
        if (erdcConfigurationId == null) {
            return;
        }
        
        ErdcConfiguration configuration = getPartialConfig(erdcConfigurationId);
        instance.setConfiguration(configuration);
    }

    private ErdcConfiguration getPartialConfig(Long erdcConfigurationId) {
        ErdcConfigurationSlimLoader loader = new ErdcConfigurationSlimLoader();
        loader.setConfigurationId(erdcConfigurationId);
        ErdcConfiguration configuration = loader.load(session);

        addInErdcBase(configuration);

        return configuration;
    }

    private void addInErdcBase(ErdcConfiguration configuration) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(configuration.getErdcBaseId());
        configuration.setErdcBase(loader.load(session));
    }
    
}
