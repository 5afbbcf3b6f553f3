/*
 * Charts per-interface network throughput for the current entity. postProcessQueryResults keeps
 * the top series through TopSeriesChooser, looks up the netstats in_bytes unit and, unless it is
 * packets per second, rescales the data with SeriesDataKilobitFormatter. It stores the resulting
 * unit in unitsToUse, which configureChartParameters uses as the y-axis title, so post-processing
 * must come first.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.queries.NetworkIOLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;

import java.util.List;

public class ChartNetworkIO extends ChartGenerator {
    /**
     * Null until postProcessQueryResults runs.
     */
    private String unitsToUse;
    private static final int maxSeries = 20;

    @Override
    protected ReportQuery getQueryObject() {
        return new NetworkIOLoader();
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> results) {
        TopSeriesChooser chooser = new TopSeriesChooser();
        results = chooser.chooseTopSeries(results, maxSeries);
        unitsToUse = lookup.lookupUnit(this.getCurrentEntity(), "netstats", "in_bytes");
        // Only "pkts/s" data is left unscaled; any other unit, including a null lookup result,
        // goes through the formatter, which supplies the replacement unit.
        if (!"pkts/s".equals(unitsToUse)) {
            SeriesDataKilobitFormatter formatter = new SeriesDataKilobitFormatter();
            formatter.format(results);
            unitsToUse = formatter.getNewUnitAbbreviation();
        }

        return results;
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setPlotYOffset(chartParameters.getPlotYOffset() - 30);
        chartParameters.setYAxisTitle(unitsToUse);
        if (chartGraphData.getSeriesCount() == maxSeries) {
            chartParameters.setChartTitle("Network Usage (Top 10 interfaces)");
        } else {
            chartParameters.setChartTitle("Network Usage");
        }
    };

    public String getUnitsToUse() {
        return unitsToUse;
    }
}
