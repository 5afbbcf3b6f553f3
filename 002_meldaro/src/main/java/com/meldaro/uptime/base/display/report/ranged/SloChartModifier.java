/*
 * Adjusts an already built XY chart for a service metrics chart. It finds the rule whose id
 * matches ruleIdString among the instance's simple rules, draws a labelled line at the rule's
 * threshold and sizes the y axis so that both the highest positive series value and the threshold
 * fit. It then sets the x axis to the report's start and end dates. modifyChart stores the series
 * maximum and the rule in fields, and scaleYaxis reads the maximum, so these must be computed
 * before scaling.
 */
package com.meldaro.uptime.base.display.report.ranged;

import ChartDirector.Chart;
import ChartDirector.Mark;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;

import java.awt.Color;
import java.util.Date;
import java.util.List;

public class SloChartModifier {

    /**
     * Set by each modifyChart call; null when the rule id is unparsable or no rule matches.
     */
    private ERDCSimpleRule rule;
    /**
     * Null when the container has no series; otherwise at least 0.
     */
    private Double seriesMaxValue;
    private final ServiceMetricsHelper helper = new ServiceMetricsHelper();

    /**
     * Only the first chart in the container is changed. Without a matching rule the y axis keeps
     * its scale and only the date scale is set.
     */
    public void modifyChart(ServiceMetricsChart sloChart, ChartDataContainer chartDataContainer, String ruleIdString) {
        Long instanceId = sloChart.getInstanceId();

        seriesMaxValue = getSeriesMaxValue(chartDataContainer.getSeriesList());
        rule = getRule(ruleIdString, instanceId);
        XYChart chart = (XYChart) chartDataContainer.getChart(0);
        if (rule != null) {
            // addThresholdLine may set the y scale to 0..threshold; scaleYaxis runs afterwards and
            // replaces it. For example, series maximum 120 and threshold 100 give an axis of
            // 0..120.
            addThresholdLine(chart, rule);
            scaleYaxis(chart, getThreshold(rule));
        }
        scaleDateScaleToReportRange(chart, sloChart);
    }

    private void scaleYaxis(XYChart chart, Double threshold) {
        Double axisScale = getYAxisScale(seriesMaxValue, threshold);
        chart.yAxis().setLinearScale(0, axisScale);
    }

    /**
     * The line is drawn only when the rule has a comparison id other than -1 and a non-empty
     * literal.
     */
    private void addThresholdLine(XYChart chart, ERDCSimpleRule rule) {
        Double threshold = getThreshold(rule);

        if (ruleHasValidComparison(rule)) {
            addMarkToChart(chart, threshold);
        }
    }

    /**
     * Pins the x axis to the report range, so gaps at either end stay visible instead of being
     * trimmed to the data.
     */
    private void scaleDateScaleToReportRange(XYChart chart, ServiceMetricsChart sloChart) {
        Date reportStart = sloChart.getStart().getTime();
        Date reportEnd = sloChart.getEnd().getTime();
        chart.xAxis().setDateScale(reportStart, reportEnd);
    }

    /**
     * Takes the largest of the series' positive maxima, for example 3.5 and 7 give 7; a list whose
     * maxima are all negative gives 0.
     */
    private Double getSeriesMaxValue(List<Series> seriesList) {
        if (seriesList == null || seriesList.isEmpty()) {
            return null;
        }
        // Start from zero so only positive series maxima are considered
        Double max = 0d;

        for (Series series : seriesList) {
            Double seriesMax = series.getMaximumPositiveYValue();
            if (seriesMax > max) {
                max = seriesMax;
            }
        }
        return max;
    }

    /**
     * The label drops the fraction, so a threshold of 95.8 is labelled "95"; the line is blue and
     * two pixels wide.
     */
    private void addMarkToChart(XYChart chart, Double threshold) {
        Integer intValue = threshold.intValue();
        Mark addMark = chart.yAxis().addMark(threshold, Chart.CColor(Color.blue), intValue.toString());
        addMark.setLineWidth(2);

        chart.yAxis().setLinearScale(0, threshold);
    }

    /**
     * A literal that does not parse as a number yields 0.0, for example "abc" gives 0.
     */
    private Double getThreshold(ERDCSimpleRule rule) {
        String thresholdString = rule.getLiteral();
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(thresholdString);
        } catch (NumberFormatException e) {
            return 0d;
        }
        return parseDouble;
    }

    private boolean ruleHasValidComparison(ERDCSimpleRule rule) {
        return (rule.getComparisonId() != -1) && !"".equals(rule.getLiteral());
    }

    /**
     * Returns null for a null instance id or a non-numeric rule id; otherwise the first simple
     * rule whose id equals the parsed one.
     */
    private ERDCSimpleRule getRule(String ruleIdString, Long instanceId) {
        if (instanceId == null) {
            return null;
        }
        Long ruleId = null;
        try {
            ruleId = Long.parseLong(ruleIdString);
        } catch (NumberFormatException e) {
            return null;
        }

        ErdcInstance instance = helper.getInstance(instanceId);
        List<ERDCSimpleRule> simpleRules = instance.getConfiguration().getSimpleRules();
        for (ERDCSimpleRule rule : simpleRules) {
            if (rule.getRuleId().equals(ruleId)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * A null value on either side falls back to the other, for example (null, 80.0) gives 80.0;
     * both present gives the larger.
     */
    public Double getYAxisScale(Double seriesMaxValue, Double thresholdValue) {
        if (thresholdValue == null) {
            return seriesMaxValue;
        }
        if (seriesMaxValue == null) {
            return thresholdValue;
        }
        return Math.max(seriesMaxValue, thresholdValue);
    }
}
