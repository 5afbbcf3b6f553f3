/*
 * Builds the overview block for one vSphere object: a CPU usage chart tied to the object's entity
 * ID and the caller's display parameters, placed between subsection start and end markers so that
 * its XML nests under a named heading.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartOverviewCpuUsage;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.List;

public class OverviewChartFactory {

    public static List<ReportEntity> get(VmwareObject vmwareObject, DisplayParameters parameters) {
        List<ReportEntity> charts = new ArrayList<ReportEntity>();

        ChartOverviewCpuUsage chart = new ChartOverviewCpuUsage();
        chart.setCurrentEntity(vmwareObject.getEntityId());
        chart.setParameters(parameters);

        // The start marker, the chart and the end marker must stay in this order, because their
        // XML fragments are concatenated into one subsection element.
        charts.add(new SubsectionStartReportEntity(vmwareObject.getDisplayName() + " Workload Overview"));
        charts.add(chart);
        charts.add(new SubsectionEndReportEntity());

        return charts;
    }
}
