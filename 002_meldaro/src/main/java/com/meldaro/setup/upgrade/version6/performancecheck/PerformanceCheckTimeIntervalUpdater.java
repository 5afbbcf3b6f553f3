/*
 * Supplies, for each existing ERDC configuration, the value of a new request parameter installed
 * by the superclass. The value is copied from that configuration's stored "cpuvalueinterval"
 * entry. When the configuration has no stored entry, the value falls back to "15". The session
 * used for the lookups is inherited from the superclass.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.upgrade.ExistingErdcsNewRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterByParameterAndConfigurationIdLoader;

public class PerformanceCheckTimeIntervalUpdater extends ExistingErdcsNewRequestParameterInstaller {
    @Override
    protected String getValueToSet(Long erdcConfigurationId) {
        return getExistingValue(erdcConfigurationId);
    }

    private String getExistingValue(Long erdcConfigurationId) {
        String value = getCpuTimeIntervalValue(erdcConfigurationId);
        if (value != null) return value;

        // Fallback example: a configuration that stored "30" for cpuvalueinterval gets "30", and
        // one with no stored row gets "15".
        return "15";
    }

    private String getCpuTimeIntervalValue(Long erdcConfigurationId) {
        // The old parameter is looked up again for each configuration. It has to still exist when
        // this runs, because StalePerformanceCheckParametersDeleter removes "cpuvalueinterval".
        ErdcParameter cpuTimeIntervalParameter = getOldCpuIntervalParameter();
        ErdcRequestParameter userInput = getUserInputForCpuTimeInterval(erdcConfigurationId, cpuTimeIntervalParameter);

        // A null from the loader means this configuration never stored an interval, and
        // getExistingValue turns that into the default.
        if (userInput == null) return null;

        return userInput.getValue();
    }

    private ErdcRequestParameter getUserInputForCpuTimeInterval(Long erdcConfigurationId, ErdcParameter cpuTimeIntervalParameter) {
        ErdcRequestParameterByParameterAndConfigurationIdLoader loader = new ErdcRequestParameterByParameterAndConfigurationIdLoader();
        loader.setErdcParameterId(cpuTimeIntervalParameter.getId());
        loader.setErdcConfigurationId(erdcConfigurationId);
        ErdcRequestParameter userInput = loader.execute(session);
        return userInput;
    }

    private ErdcParameter getOldCpuIntervalParameter() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("Performance Check");
        loader.setParameterName("cpuvalueinterval");
        return loader.load(session);
    }
}
