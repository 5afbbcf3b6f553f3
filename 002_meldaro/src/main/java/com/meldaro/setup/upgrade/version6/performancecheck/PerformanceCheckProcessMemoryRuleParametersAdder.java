/*
 * Registers the process memory check settings under the "Performance Check" ERDC base. It installs
 * the group at screen order 35 first, then uses the group's stored id as the parent of a free-text
 * process name, a two-choice metric drop-down and warning and critical thresholds in MB, at orders
 * 36 through 39. A failed install is only logged by the base class, and the next parameter is
 * still added.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessMemoryCheckType;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckProcessMemoryRuleParametersAdder extends PerformanceCheckRuleParametersAdder {
    //class's job is to define the parameter we need and add it to the ERDC

    @Override
    protected void addDefinition(Session session) {
        addParameter(session, getGroupParameter());

        // The lookup depends on the group installed just above, because the id comes from reading
        // "processMemoryCheckGroup" back from the database.
        Long parentGroupId = getParentGroupId("processMemoryCheckGroup");

        ErdcParameter processToCheck = getProcessToCheck(parentGroupId);
        // The process name is a plain string input with no option list, so it is added with
        // addParameter and not addParameterWithOptions.
        addParameter(session, processToCheck);

        ErdcParameter processMemoryMetric = getMetricParameter(parentGroupId);
        addParameterWithOptions(session, processMemoryMetric, getOptions());

        ErdcParameter warningThreshold = getWarningThresholdParameter(parentGroupId);
        // Both thresholds are integer inputs measured in MB.
        addParameter(session, warningThreshold);

        ErdcParameter criticalThreshold = getCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThreshold);
    }

    private ErdcParameter getGroupParameter() {
        String name = "processMemoryCheckGroup";
        String description = "Process Memory Check";
        int screenOrder = 35;

        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getProcessToCheck(Long parentGroupId) {
        String name = "processMemoryName";
        String description = "Process to Check";
        int screenOrder = 36;

        return createStringParameter(name, description, screenOrder, parentGroupId);
    }

    private ErdcParameter getMetricParameter(Long parentGroupId) {
        String name = "processMemoryMetric";
        String description = "Process Value";
        int screenOrder = 37;

        return createDropDownParameter(name, description, screenOrder, parentGroupId);
    }

    private ErdcParameter getWarningThresholdParameter(Long parentGroupId) {
        String name = "processMemoryWarnThreshold";
        String description = "Process Memory Warning Threshold";
        int screenOrder = 38;
        String units = "MB";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getCriticalThresholdParameter(Long parentGroupId) {
        String name = "processMemoryCritThreshold";
        String description = "Process Memory Critical Threshold";
        int screenOrder = 39;
        String units = "MB";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private List<String> getOptions() {
        List<String> options = new ArrayList<String>();
        // The drop-down lists the private RSS memory description first and the total memory
        // description second, both taken from ProcessMemoryCheckType.
        options.add(ProcessMemoryCheckType.PrivateMemoryRss.getDescription());
        options.add(ProcessMemoryCheckType.TotalMemory.getDescription());
        return options;
    }
}
