package com.meldaro.uptime.base.erdc.instance;

/**
 * This populator will ONLY populate the configuration for a given
 * {@link ErdcInstance}.
 * 
 */
public class ErdcInstanceConfigurationPopulator extends ErdcInstancePopulator {

    /**
     * Overrides the full populate so that only the configuration is attached.
     */
    @Override
    public void populate(ErdcInstance instance) {
        addInErdcConfiguration(instance);
    }

}
