/*
 * Adds the run queue check group to the "Performance Check" ERDC base at screen order 7, then two
 * integer thresholds under it at orders 8 and 9. The order of steps matters: the group is
 * installed, its id is read back by name, and only then are the children created with that parent
 * id.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;

public class PerformanceCheckRunQueueParametersAdder extends PerformanceCheckRuleParametersAdder {
    //this class's job is to define the parameter we need and add it to the ERDC

    @Override
    protected void addDefinition(Session session) {
        addParameter(session, getRunQueueGroupParameter());

        // This lookup works only because the group was installed on the step above under the same
        // name, "runQueueCheckGroup".
        Long parentGroupId = getParentGroupId("runQueueCheckGroup");

        ErdcParameter warningThresholdParameter = getRunQueueWarningThresholdParameter(parentGroupId);
        addParameter(session, warningThresholdParameter);

        ErdcParameter criticalThresholdParameter = getRunQueueCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThresholdParameter);
    }

    private ErdcParameter getRunQueueGroupParameter() {
        String name = "runQueueCheckGroup";
        String description = "Run Queue Check (run queue length per CPU)";
        int screenOrder = 7;

        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getRunQueueWarningThresholdParameter(Long parentGroupId) {
        String name = "runQueueWarnThreshold";
        String description = "Run Queue Warning Threshold";
        int screenOrder = 8;
        // Both thresholds use the units "num/cpu", and the group description states the value is
        // run queue length per CPU.
        String units = "num/cpu";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getRunQueueCriticalThresholdParameter(Long parentGroupId) {
        String name = "runQueueCritThreshold";
        String description = "Run Queue Critical Threshold";
        int screenOrder = 9;
        String units = "num/cpu";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }
}
