/*
 * Charts network interface errors for the current entity. NetworkErrorsLoader supplies the series,
 * and postProcessQueryResults narrows them with TopSeriesChooser, limited by maxSeries.
 * configureChartParameters then takes the y-axis unit from the netstats in_errors metadata and
 * picks the title from the final series count.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.queries.NetworkErrorsLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;

import java.util.List;

public class ChartNetworkErrors extends ChartGenerator {
    private static final int maxSeries = 30;

    @Override
    protected ReportQuery getQueryObject() {
        return new NetworkErrorsLoader();
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> results) {
        TopSeriesChooser chooser = new TopSeriesChooser();
        return chooser.chooseTopSeries(results, maxSeries);
    }

    @Override
    protected void configureChartParameters() {
        // Moves the plot up 30 pixels relative to the inherited offset.
        chartParameters.setPlotYOffset(chartParameters.getPlotYOffset() - 30);
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        String yAxisTitle = lookup.lookupUnit(this.getCurrentEntity(), "netstats", "in_errors");
        chartParameters.setYAxisTitle(yAxisTitle);

        // The alternate title is used only when the series count equals maxSeries exactly.
        if (chartGraphData.getSeriesCount() == maxSeries) {
            chartParameters.setChartTitle("Network Errors (Top 10 interfaces)");
        } else {
            chartParameters.setChartTitle("Network Errors");
        }
    }
}
