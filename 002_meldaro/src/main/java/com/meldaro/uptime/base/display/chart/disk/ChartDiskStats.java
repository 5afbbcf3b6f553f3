/*
 * Disk chart for DiskStatsLoader's six series: percent busy sits on the primary axis, and the
 * queue, rate and time series sit on the secondary axis.
 */
package com.meldaro.uptime.base.display.chart.disk;

import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartDiskStats extends AbstractChartDiskStats {
    protected ReportQuery getDiskSeriesLoader(String diskName) {
        return new DiskStatsLoader(diskName);
    }

    protected String getYaxisTitle() {
        return "% busy";
    }

    protected String getSecondaryAxisTitle() {
        return "num/s or ms";
    }
}
