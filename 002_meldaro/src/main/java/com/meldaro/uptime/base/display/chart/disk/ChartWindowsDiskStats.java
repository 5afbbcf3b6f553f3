/*
 * Windows disk chart with percent disk time on the primary axis. The other Windows disk series go
 * on a secondary axis whose title is empty.
 */
package com.meldaro.uptime.base.display.chart.disk;

import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartWindowsDiskStats extends AbstractChartDiskStats {
    protected String getYaxisTitle() {
        return "% Disk Time";
    }

    protected String getSecondaryAxisTitle() {
        return "";
    }

    protected ReportQuery getDiskSeriesLoader(String diskName) {
        return new WindowsDiskStatsLoader(diskName);
    }
}
