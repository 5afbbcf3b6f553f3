/*
 * Last-day chart of overall disk transfers, with a transfers-per-second Y axis title.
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
        // The base configuration runs before the title is set, so this title takes precedence.
        super.configureChartParameters();
        chartParameters.setYAxisTitle("Transfers/sec");
    }

    @Override
    protected String getCharFriendlyName() {
        return "Disk I/O";
    }
}
