/*
 * Adds the Disk I/O check group and its four child parameters to the Performance Check
 * definitions, using the builder and store helpers of PerformanceCheckRuleParametersAdder.
 * addDefinition first adds the group, then fetches the group's id by name and passes it to every
 * child so they sit under it. The children take screen orders 17 to 20, following the group's 16.
 * They are the aggregation radio buttons, a metric drop-down offering four DiskIOCheckType
 * descriptions, and the warning and critical thresholds.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.DiskIOCheckType;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckDiskIoParametersAdder extends PerformanceCheckRuleParametersAdder {

    @Override
    protected void addDefinition(Session session) {
        addParameter(session, getDiskIoGroupParameter());
        // Must come after adding the group, since the id is looked up by the group's name.
        Long parentGroupId = getParentGroupId("diskIoCheckGroup");

        ErdcParameter diskIoAggregationParameter = getDiskIoAggregationParameter(parentGroupId);
        // The parameter is added together with its two aggregation choices, which become the radio
        // button options.
        addParameterWithOptions(session, diskIoAggregationParameter, getAggregationOptions());

        ErdcParameter diskIoValueParameter = getDiskIoMetricParameter(parentGroupId);
        addParameterWithOptions(session, diskIoValueParameter, getOptions());

        ErdcParameter warningThresholdParameter = getWarningThresholdParameter(parentGroupId);
        addParameter(session, warningThresholdParameter);

        ErdcParameter criticalThresholdParameter = getCriticalThresholdParameter(parentGroupId);
        addParameter(session, criticalThresholdParameter);
    }

    private List<String> getAggregationOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("Individual disks");
        options.add("Average across all disks");
        return options;

    }

    private ErdcParameter getDiskIoAggregationParameter(Long parentGroupId) {
        String name = "diskIoAggregationMethod";
        String description = "Disk to Check";
        // Matches the first aggregation option, so a new check defaults to per-disk evaluation.
        String defaultValue = "Individual disks";
        int screenOrder = 17;
        return createRadioParameter(parentGroupId, name, description, defaultValue, screenOrder);
    }

    /**
     * The drop-down offers the descriptions of four check types in this order, so changing a
     * type's description changes what the drop-down shows.
     */
    private List<String> getOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add(DiskIOCheckType.PercentBusy.getDescription());
        options.add(DiskIOCheckType.QueuedRequest.getDescription());
        options.add(DiskIOCheckType.TransfersPerSec.getDescription());
        options.add(DiskIOCheckType.BytesPerSec.getDescription());
        return options;
    }

    private ErdcParameter getDiskIoMetricParameter(Long parentGroupId) {
        String name = "diskIoMetric";
        String description = "Disk Value";
        int screenOrder = 18;
        return createDropDownParameter(name, description, screenOrder, parentGroupId);
    }

    private ErdcParameter getDiskIoGroupParameter() {
        String name = "diskIoCheckGroup";
        String description = "Disk I/O Check";
        int screenOrder = 16;
        return createGroupParameter(name, description, screenOrder);
    }

    private ErdcParameter getWarningThresholdParameter(Long parentGroupId) {
        String name = "diskIoWarnThreshold";
        String description = "Disk I/O Warning Threshold";
        int screenOrder = 19;
        // One threshold field serves all four metrics, some of which are percentages (percent
        // busy) and some counts, hence the mixed unit label.
        String units = "% or num";
        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

    private ErdcParameter getCriticalThresholdParameter(Long parentGroupId) {
        String name = "diskIoCritThreshold";
        String description = "Disk I/O Critical Threshold";
        int screenOrder = 20;
        String units = "% or num";
        return createThresholdParameter(parentGroupId, name, description, screenOrder, units);
    }

}
