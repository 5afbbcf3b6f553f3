/*
 * Fills in an ErdcInstance's configuration in two steps, both read through the session that
 * Populator supplies. First it loads the configuration in slim form by its id, then it attaches
 * that configuration's base record. An instance with no configuration id is left unchanged.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcConfigurationSlimLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcInstanceMdcPopulator extends Populator<ErdcInstance>
{
    @Override
    public void populate(ErdcInstance instance)
    {
        addInErdcConfiguration(instance);
    }

    private void addInErdcConfiguration(ErdcInstance instance)
    {
        Long erdcConfigurationId = instance.getErdcConfigurationId();
        if (erdcConfigurationId == null)
        {
            return;
        }
        ErdcConfiguration configuration = getPartialConfig(erdcConfigurationId);
        instance.setConfiguration(configuration);
    }

    private ErdcConfiguration getPartialConfig(Long erdcConfigurationId)
    {
        ErdcConfigurationSlimLoader loader = new ErdcConfigurationSlimLoader();
        loader.setConfigurationId(erdcConfigurationId);
        // The slim loader returns a partial configuration, so the base record is loaded separately
        // and attached before the configuration is set on the instance.
        ErdcConfiguration configuration = loader.load(session);
        addInErdcBase(configuration);
        return configuration;
    }

    private void addInErdcBase(ErdcConfiguration configuration)
    {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        // The base id comes from the configuration just loaded, so this lookup has to come after
        // the configuration load.
        loader.setErdcBaseId(configuration.getErdcBaseId());
        configuration.setErdcBase(loader.load(session));
    }
}
