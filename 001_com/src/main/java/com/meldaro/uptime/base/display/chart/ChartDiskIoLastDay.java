/*
 * Supplies the last-day disk I/O chart with an overall disk transfers query and a
 * transfers-per-second Y axis. The parent's query method is still called first, but only the new
 * transfers query is returned.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartDiskIoLastDay extends LastDayChart {

	@Override
	protected ReportQuery getQueryObject() {
		super.getQueryObject();
		OverallDiskTransfersQuery adhocQuery = new OverallDiskTransfersQuery();
		return adhocQuery;
	}
	
	@Override
	protected void configureChartParameters() {
		super.configureChartParameters();
		chartParameters.setYAxisTitle("Transfers/sec");
	}
	
    @Override
	protected String getCharFriendlytName() {
		return "Disk I/O";
	}
}
