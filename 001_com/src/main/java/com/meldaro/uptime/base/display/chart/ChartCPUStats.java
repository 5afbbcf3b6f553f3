/*
 * Builds the CPU usage area chart for the current entity over the selected start and end. It uses
 * the Windows query variant when the first entity is Windows.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.graph.CPUUsageQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartCPUStats extends ChartGenerator {

	@Override
	protected ReportQuery getQueryObject() {
		CPUUsageQuery adhocQuery = new CPUUsageQuery();		
		// The generic query is created first and is replaced only for Windows. Either way the same
		// start, end and entity are then set, so both variants cover the same window.
		if(isWindows(getParameters().getFirstEntity())) {
			adhocQuery = new WindowsCPUUsageQuery();
		}
		adhocQuery.setStart(getStart());
		adhocQuery.setEnd(getEnd());
		adhocQuery.setEntity(getCurrentEntity());
		adhocQuery.setHasTotal(false);
		return adhocQuery;
	}

	@Override
	protected void configureChartParameters() {
		chartParameters.setYAxisTitle("%");
		
		chartParameters.setColours(new int[] {0x00ff33, 0xff3333, 0x6666ff});
		
		chartParameters.setChartTitle("CPU Usage");
		chartParameters.setType(ChartParameters.ChartType.AREA);

		chartParameters.setReverseLegend(true);
	}

}
