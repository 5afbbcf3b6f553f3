/*
 * Adds the memory check group and its warning and critical threshold parameters, both in percent,
 * to the Performance Check definitions, using the helpers of PerformanceCheckRuleParametersAdder.
 * The group is added first and its id then fetched by name, so both thresholds can name it as
 * their parent. The screen orders run 10, 11 and 12, keeping the group directly above its two
 * thresholds.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;

public class PerformanceCheckMemoryParametersAdder extends PerformanceCheckRuleParametersAdder {

    @Override
    protected void addDefinition(Session session) {
        addParameter(session, getMemoryGroupParameter());
        // Depends on the group added on the line above being found under the name
        // "usedMemoryCheckGroup".
        Long parentGroupId = getParentGroupId("usedMemoryCheckGroup");

        ErdcParameter warningThresholdParameter = getWarningThresholdParameter(parentGroupId);
        addParameter(session, warningThresholdParameter);

        ErdcParameter criticalThresholdParameter = getCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThresholdParameter);
    }

    private ErdcParameter getMemoryGroupParameter() {
        String name = "usedMemoryCheckGroup";
        String description = "Memory Check (percent memory used greater than)";
        int screenOrder = 10;
        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getWarningThresholdParameter(Long parentGroupId) {
        String name = "usedMemoryWarnThreshold";
        String description = "Used Memory Warning Threshold";
        int screenOrder = 11;
        String units = "%";
        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getCriticalThresholdParameter(Long parentGroupId) {
        String name = "usedMemoryCritThreshold";
        String description = "Used Memory Critical Threshold";
        int screenOrder = 12;
        String units = "%";
        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }
}
