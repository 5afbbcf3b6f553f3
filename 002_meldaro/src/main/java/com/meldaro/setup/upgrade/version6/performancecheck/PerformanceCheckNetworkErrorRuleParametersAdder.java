/*
 * Registers the network error check settings under the "Performance Check" ERDC base: one group,
 * then four parameters inside it. addDefinition installs the group first, reads the group's
 * database id back by name, and passes that id as the parent of an interface aggregation radio, a
 * metric drop-down, and warning and critical thresholds. Screen orders 26 through 30 keep the five
 * rows together in that order. Every install goes through the base class, which logs and swallows
 * a failure, so the later parameters are still attempted.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkErrorCheckType;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckNetworkErrorRuleParametersAdder extends PerformanceCheckRuleParametersAdder {
    //class's job is to define the parameter we need and add it to the ERDC

    @Override
    protected void addDefinition(Session session) {
        // The group must be installed before the lookup on the next step, because getParentGroupId
        // finds it in the database by this same name to get its id.
        addParameter(session, getGroupParameter());

        Long parentGroupId = getParentGroupId("networkErrorCheckGroup");

        ErdcParameter networkAggregation = getAggregationParameter(parentGroupId);
        // The radio's default, "Individual interfaces", matches the first entry of
        // getAggregationOptions, so a new configuration starts on per-interface checking.
        addParameterWithOptions(session, networkAggregation, getAggregationOptions());

        ErdcParameter networkMetric = getMetricParameter(parentGroupId);
        // The metric drop-down gets its choices from getOptions and sits at screen order 28,
        // between the aggregation radio and the thresholds.
        addParameterWithOptions(session, networkMetric, getOptions());

        ErdcParameter warningThreshold = getWarningThresholdParameter(parentGroupId);
        // Both thresholds are integer inputs in num/s and are added without an option list.
        addParameter(session, warningThreshold);

        ErdcParameter criticalThreshold = getCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThreshold);
    }

    private ErdcParameter getGroupParameter() {
        String name = "networkErrorCheckGroup";
        String description = "Network Error Check";
        int screenOrder = 26;

        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getAggregationParameter(Long parentGroupId) {
        String name = "networkErrorAggregationMethod";
        String description = "Interface to Check";
        String defaultValue = "Individual interfaces";
        int screenOrder = 27;

        return createRadioParameter(parentGroupId, name, description, defaultValue, screenOrder);
    }

    private ErdcParameter getMetricParameter(Long parentGroupId) {
        String name = "networkErrorMetric";
        String description = "Network Value";
        int screenOrder = 28;

        return createDropDownParameter(name, description, screenOrder, parentGroupId);
    }

    private ErdcParameter getWarningThresholdParameter(Long parentGroupId) {
        String name = "networkErrorWarnThreshold";
        String description = "Network Error Warning Threshold";
        int screenOrder = 29;
        String units = "num/s";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getCriticalThresholdParameter(Long parentGroupId) {
        String name = "networkErrorCritThreshold";
        String description = "Network Error Critical Threshold";
        int screenOrder = 30;
        String units = "num/s";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private List<String> getAggregationOptions() {
        List<String> options = new ArrayList<String>();
        options.add("Individual interfaces");
        options.add("Average across all interfaces");
        return options;
    }

    private List<String> getOptions() {
        List<String> options = new ArrayList<String>();
        // The drop-down shows the options in this order. Four of them are NetworkErrorCheckType
        // descriptions and the second is a literal string.
        options.add(NetworkErrorCheckType.Collisions.getDescription());
        options.add("Retransmits");
        options.add(NetworkErrorCheckType.InOrOutErrors.getDescription());
        options.add(NetworkErrorCheckType.InErrors.getDescription());
        options.add(NetworkErrorCheckType.OutErrors.getDescription());
        return options;
    }
}
