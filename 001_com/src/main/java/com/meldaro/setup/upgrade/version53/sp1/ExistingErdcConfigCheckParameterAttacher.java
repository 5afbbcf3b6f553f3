/*
 * Narrows its base's parameter check to ERDC instances whose configuration is a configuration
 * check, and gives those instances the value "true".
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.upgrade.ExistingErdcsNewRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ExistingErdcConfigCheckParameterAttacher extends ExistingErdcsNewRequestParameterInstaller {
    @Override
    protected boolean needsParameter(ErdcInstance instance) {
        // Instances that are not configuration checks, including those with no configuration,
        // never get the parameter, whatever the base would decide.
        if (isConfigCheck(instance)) {
            return super.needsParameter(instance);
        }
        return false;
    }

    private boolean isConfigCheck(ErdcInstance instance) {
        ErdcConfiguration configuration = instance.getConfiguration();
        return configuration != null && configuration.isConfigurationCheck();
    }

    @Override
    protected String getValueToSet(Long erdcConfigurationId) {
        return "true";
    }
}
