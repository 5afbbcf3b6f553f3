/*
 * Decides which existing erdcs receive a new rule request parameter, and with what value. An erdc
 * qualifies only when its configuration lacks the new parameter but already has the warn or crit
 * parameter that the rule depends on.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ExistingErdcsNewRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;

public class FscapErdcRuleLegacyParameterUpdater extends ExistingErdcsNewRequestParameterInstaller {
    @Override
    protected boolean needsParameter(ErdcInstance erdc) {
        final ErdcConfiguration configuration = erdc.getConfiguration();

        final String newParameterName = parameter.getName();
        final ErdcRequestParameter requestParameterByName = configuration.getRequestParameterByName(newParameterName);
        final ErdcRequestParameter dependentParameter = getDependentRequestParameter(configuration, newParameterName);

        return requestParameterByName == null && dependentParameter != null;
    }

    /**
     * Maps the rule name to its threshold parameter: warn_rule_1 becomes warn1 and crit_rule_3
     * becomes crit3, while global_warn_rule and global_crit_rule map to warn and crit. Any other
     * name gives null, which makes needsParameter false.
     */
    private ErdcRequestParameter getDependentRequestParameter(ErdcConfiguration configuration, String newParameterName) {
        if (newParameterName.startsWith("warn_rule_")) {
            final String dependentParameterName = newParameterName.replace("warn_rule_", "warn");
            return configuration.getRequestParameterByName(dependentParameterName);

        } else if (newParameterName.startsWith("crit_rule_")) {
            final String dependentParameterName = newParameterName.replace("crit_rule_", "crit");
            return configuration.getRequestParameterByName(dependentParameterName);

        } else if (newParameterName.startsWith("global_warn_rule")) {
            return configuration.getRequestParameterByName("warn");

        } else if (newParameterName.startsWith("global_crit_rule")) {
            return configuration.getRequestParameterByName("crit");

        } else {
            return null;
        }
    }

    @Override
    protected String getValueToSet(Long erdcConfigurationId) {
        return "Percent Used";
    }
}
