/*
 * Last-day network I/O chart that loads data through OverallNetworkIoQuery and, in
 * post-processing, rescales it with SeriesDataKilobitFormatter unless the in_bytes unit is pkts/s,
 * using the resulting unit as the y-axis title.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;

import java.util.List;

public class ChartNetworkIoLastDay extends LastDayChart {
    @Override
    protected ReportQuery getQueryObject() {
        // The superclass query is built but its return value is discarded; only the
        // OverallNetworkIoQuery is returned.
        super.getQueryObject();
        OverallNetworkIoQuery adhocQuery = new OverallNetworkIoQuery();
        return adhocQuery;
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> results) {
        String unitsToUse = lookup.lookupUnit(this.getCurrentEntity(), "netstats", "in_bytes");
        if (!"pkts/s".equals(unitsToUse)) {
            SeriesDataKilobitFormatter formatter = new SeriesDataKilobitFormatter();
            formatter.format(results);
            unitsToUse = formatter.getNewUnitAbbreviation();
        }

        // The y-axis title is set during post-processing, because the unit is known only after
        // formatting.
        chartParameters.setYAxisTitle(unitsToUse);
        return results;
    }

    @Override
    protected String getCharFriendlyName() {
        return "Network I/O";
    }
}
