/*
 * Renders one process's CPU usage as a line chart with a percentage axis. selectSeriesToDisplay
 * asks the query for the CPU series only, and process draws whatever series the container holds.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

/**
 * Render a CPU usage chart for a specific process.
 *
 */
public class ChartProcessCPUUsage extends SmallProcessChart {
	
	@Override
	public ChartDataContainer process() {
		XYChart chart = createChart(45, 30, 290, 100);
		
		this.computeDataFromSeriesLineType(chart, this.chartGraphData.getSeriesList(),false);
		chart.yAxis().setTitle("%");
		// The scale is fixed at 0 to 100 whatever the data range is.
		chart.yAxis().setLinearScale(0, 100);
		
		chartGraphData.addChart(chart);
		return chartGraphData;
	}
	
	@Override
	public String getTitle() {
		return "CPU usage for " + getProcessName() + " (pid " + getProcessId() + ")";
	}
	

	@Override
	protected void selectSeriesToDisplay(ProcessChartQuery query) {
		// Only the CPU series is requested, so the container holds just that series when process
		// runs.
		query.setIncludeCpu(true);
	}

	

}
