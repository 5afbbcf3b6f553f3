/*
 * Adds twelve rule request parameters to erdcs by creating one FscapRuleErdcParamAdder per rule
 * and running their installs one after another, in list order, with the same session. The list
 * holds a global warn and crit rule plus a warn and crit rule for each of five file system groups.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("JavaDoc")
public class FscapInstaller extends Installer {
    /**
     * Shared long descriptions: every warn rule uses the first and every crit rule the second.
     */
    private static final String longWarnDescription = "Violating this rule will result in a warning for the specific mount";
    private static final String longCritDescription = "Violating this rule will result in a critical alert for the specific mount";

    @Override
    public void install(Session session) throws Exception {
        final List<FscapRuleErdcParamAdder> newParamAdders = getNewParams();

        for (FscapRuleErdcParamAdder paramAdder : newParamAdders) {
            paramAdder.install(session);
        }
    }

    private List<FscapRuleErdcParamAdder> getNewParams() {
        final List<FscapRuleErdcParamAdder> newParamAdders = new ArrayList<FscapRuleErdcParamAdder>();
        // Global rules take no parent group. The others pass fs1_grp to fs5_grp, which the adder
        // looks up by name as the parent, so those parameters must already exist. Screen orders
        // place each warn and crit pair two apart, and each group starts six after the previous
        // one: 13, 19, 25, 31, 37.
        newParamAdders.add(new FscapRuleErdcParamAdder("global_warn_rule", "Global Warn Rule", longWarnDescription, 2));
        newParamAdders.add(new FscapRuleErdcParamAdder("global_crit_rule", "Global Crit Rule", longCritDescription, 4));
        newParamAdders.add(new FscapRuleErdcParamAdder("warn_rule_1", "Warn Rule 1", longWarnDescription, 13, "fs1_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("crit_rule_1", "Crit Rule 1", longCritDescription, 15, "fs1_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("warn_rule_2", "Warn Rule 2", longWarnDescription, 19, "fs2_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("crit_rule_2", "Crit Rule 2", longCritDescription, 21, "fs2_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("warn_rule_3", "Warn Rule 3", longWarnDescription, 25, "fs3_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("crit_rule_3", "Crit Rule 3", longCritDescription, 27, "fs3_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("warn_rule_4", "Warn Rule 4", longWarnDescription, 31, "fs4_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("crit_rule_4", "Crit Rule 4", longCritDescription, 33, "fs4_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("warn_rule_5", "Warn Rule 5", longWarnDescription, 37, "fs5_grp"));
        newParamAdders.add(new FscapRuleErdcParamAdder("crit_rule_5", "Crit Rule 5", longCritDescription, 39, "fs5_grp"));

        return newParamAdders;
    }

}
