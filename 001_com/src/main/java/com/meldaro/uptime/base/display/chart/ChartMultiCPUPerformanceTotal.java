/*
 * Charts total CPU percentage across several systems. The "%" axis title makes the base class fix
 * the y scale from 0 to at least 100.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.queries.MultiSystemCPUPerformanceTotalQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartMultiCPUPerformanceTotal extends ChartGenerator {

	@Override
	protected ReportQuery getQueryObject() {
		MultiSystemCPUPerformanceTotalQuery query = new MultiSystemCPUPerformanceTotalQuery();
		return query;
	}

    @Override
	protected void configureChartParameters() {
		chartParameters.setYAxisTitle("%");
		chartParameters.setChartTitle("Multi-CPU Performance - % Total");
	}

}
