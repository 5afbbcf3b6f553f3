/*
 * Supplies the last-day CPU chart with its query and axis label. The query is a Windows-specific
 * CPU usage query when the first entity is Windows, and the generic CPU usage query otherwise; the
 * Y axis shows percent.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.graph.CPUUsageQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartCPULastDay extends LastDayChart {

	@Override
	protected ReportQuery getQueryObject() {
		super.getQueryObject();
		if(isWindows(getParameters().getFirstEntity())) {
			return new WindowsCPUUsageQuery();
		}
		return new CPUUsageQuery();
	}
	
	@Override
	protected void configureChartParameters() {
		super.configureChartParameters();
		chartParameters.setYAxisTitle("%");
	}
	
    @Override
	protected String getCharFriendlytName() {
		return "CPU Usage";
	}
}
