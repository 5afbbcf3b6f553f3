/*
 * Draws SLA compliance over time as a chart with a trend line. genData fetches the dated values,
 * adds the non-null ones to a series for the chart data, and records all values and dates in two
 * index-aligned arrays. getBaseChart and addTrendLayer read those arrays, so genData has to run
 * before them. Missing days stay null in values and are passed to the trend layer as no-value
 * points.
 */
package com.meldaro.uptime.sla.report;

import ChartDirector.TrendLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartParameters;

import java.util.Date;
import java.util.List;

public class ChartSlaHistoryTrend extends SlaHistoryHelper {

    /**
     * Null where a day has no compliance value; it has the same length and order as dates.
     */
    private Double[] values;
    private Date[] dates;

    @Override
    protected XYChart createChartFromParameters(ChartParameters localParameters) {
        XYChart chart = super.createChartFromParameters(localParameters);
        chart.yAxis().setTitle("%");
        return chart;
    }

    /**
     * The trend line uses dates as its x data, so values and dates must keep the same length.
     */
    @Override
    protected void addTrendLayer(XYChart chart) {
        double[] newvalues = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                // ChartDirector's "no value" marker
                newvalues[i] = 1.7E308;
            } else {
                newvalues[i] = values[i];
            }
        }
        TrendLayer trendLayer = chart.addTrendLayer(newvalues, -1, "SLA Trend Line");
        trendLayer.setLineWidth(2);
        trendLayer.setXData(dates);
    }

    /**
     * The lower bound of the y axis comes from the values array, which is filled only once genData
     * has run.
     */
    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        XYChart chart = super.getBaseChart(parameters, seriesList);
        chart.yAxis().setTitle("%");
        chart.xAxis().setLabelFormat("{value|yyyy-mm-dd}");
        chart.yAxis().setLinearScale(findMinimumRounded(values), 100);
        return chart;
    }

    @Override
    protected void genData() {
        super.genData();
        chartGraphData.addSeries(createSeries());
    }

    /**
     * Every point gets a date entry even without a value, so dates holds all points while the
     * series holds only the days with data.
     */
    private Series createSeries() {
        Series series = new Series("Trend", "SLA Compliance Percentage");
        List<KeyValuePair<Date, Double>> dataPoints = getDataPoints();
        int numberOfPoints = dataPoints.size();
        values = new Double[numberOfPoints];
        dates = new Date[numberOfPoints];
        for (int i = 0; i < values.length; i++) {
            KeyValuePair<Date, Double> pair = dataPoints.get(i);
            Date date = pair.getKey();
            Double complianceValue = pair.getValue();
            if (complianceValue != null) {
                series.addDataPoint(getDailySeriesFormattedDate(date), complianceValue);
                values[i] = complianceValue;
            }
            dates[i] = date;
        }
        return series;
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setChartTitle("Historic SLA Trend");
    }
}
