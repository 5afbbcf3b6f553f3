/*
 * Last-day CPU usage chart that uses a Windows-specific query when the first entity is Windows and
 * the generic CPU query otherwise, with a percent Y axis title.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.graph.CPUUsageQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartCPULastDay extends LastDayChart {
    @Override
    protected ReportQuery getQueryObject() {
        super.getQueryObject();
        if (isWindows(getParameters().getFirstEntity())) {
            return new WindowsCPUUsageQuery();
        } else {
            return new CPUUsageQuery();
        }
    }

    @Override
    protected void configureChartParameters() {
        // Runs the base configuration first, so the title set here replaces any title set there.
        super.configureChartParameters();
        chartParameters.setYAxisTitle("%");
    }

    @Override
    protected String getCharFriendlyName() {
        return "CPU Usage";
    }
}
