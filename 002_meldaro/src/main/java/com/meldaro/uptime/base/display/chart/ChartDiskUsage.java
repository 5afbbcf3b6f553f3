/*
 * Last-day disk usage chart that loads overall usage and rescales the values out of kilobytes
 * after the query. The unit the formatter chooses becomes both the Y axis title and part of each
 * series' friendly name.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartDiskUsage extends LastDayChart {
    @Override
    protected ReportQuery getQueryObject() {
        super.getQueryObject();
        OverallDiskUsageLoader adhocQuery = new OverallDiskUsageLoader();
        return adhocQuery;
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> results) {
        // reformat
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        // The unit is read only after format, which is where the formatter chooses it.
        List<Series> format = formatter.format(results);
        chartParameters.setYAxisTitle(formatter.getNewUnit());

        // add the new friendly name
        String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
        for (Series series : format) {
            String name = series.getFriendlyName();
            if (name != null) {
                // Only a literal (kB) marker is rewritten, so with abbreviation X a name ending
                // (kB) ends (X); names without the marker and null names stay as they are.
                String newFriendlyName = name.replace("(kB)", "(" + newUnitAbbreviation + ")");
                series.setFriendlyName(newFriendlyName);
            }
        }
        return format;
    }

    @Override
    protected String getCharFriendlyName() {
        return "Disk Usage";
    }
}
