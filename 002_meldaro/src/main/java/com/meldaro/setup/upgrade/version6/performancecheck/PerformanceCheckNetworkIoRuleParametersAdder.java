/*
 * Registers the network I/O check settings under the "Performance Check" ERDC base in the same
 * pattern as the network error adder. It installs a group at screen order 21, then reads back that
 * group's id so the aggregation radio, the send/receive metric drop-down and the two Kbps
 * thresholds (orders 22 through 25) are attached to it as children. The base class catches and
 * logs each install failure, so a failed parameter does not stop the ones after it.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkCheckType;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckNetworkIoRuleParametersAdder extends PerformanceCheckRuleParametersAdder {
    //class's job is to define the parameter we need and add it to the ERDC

    @Override
    protected void addDefinition(Session session) {
        // This install has to run first, since getParentGroupId loads "networkIoCheckGroup" from
        // the database to get the id the four child parameters use.
        addParameter(session, getGroupParameter());

        Long parentGroupId = getParentGroupId("networkIoCheckGroup");

        ErdcParameter networkAggregation = getAggregationParameter(parentGroupId);
        // The radio default "Individual interfaces" is also the first of the two aggregation
        // options, so the default is one of the listed choices.
        addParameterWithOptions(session, networkAggregation, getAggregationOptions());

        ErdcParameter networkMetric = getMetricParameter(parentGroupId);
        addParameterWithOptions(session, networkMetric, getOptions());

        ErdcParameter warningThreshold = getWarningThresholdParameter(parentGroupId);
        // Warning and critical thresholds are integer fields in Kbps. Only their names,
        // descriptions and screen orders 24 and 25 differ.
        addParameter(session, warningThreshold);

        ErdcParameter criticalThreshold = getCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThreshold);
    }

    private ErdcParameter getGroupParameter() {
        String name = "networkIoCheckGroup";
        String description = "Network I/O Check";
        int screenOrder = 21;

        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getAggregationParameter(Long parentGroupId) {
        String name = "networkIoAggregationMethod";
        String description = "Interface to Check";
        String defaultValue = "Individual interfaces";
        int screenOrder = 22;

        return createRadioParameter(parentGroupId, name, description, defaultValue, screenOrder);
    }

    private ErdcParameter getMetricParameter(Long parentGroupId) {
        String name = "networkIoMetric";
        String description = "Network Value";
        int screenOrder = 23;

        return createDropDownParameter(name, description, screenOrder, parentGroupId);
    }

    private ErdcParameter getWarningThresholdParameter(Long parentGroupId) {
        String name = "networkIoWarnThreshold";
        String description = "Network I/O Warning Threshold";
        int screenOrder = 24;
        String units = "Kbps";

        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getCriticalThresholdParameter(Long parentGroupId) {
        String name = "networkIoCritThreshold";
        String description = "Network I/O Critical Threshold";
        int screenOrder = 25;
        String units = "Kbps";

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
        // The order here is the order shown in the drop-down: combined send and receive, then
        // receive only, then send only, each labelled by its NetworkCheckType description.
        options.add(NetworkCheckType.SendReceive.getDescription());
        options.add(NetworkCheckType.Receive.getDescription());
        options.add(NetworkCheckType.Send.getDescription());
        return options;
    }
}
