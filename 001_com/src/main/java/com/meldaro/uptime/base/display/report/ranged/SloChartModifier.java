/*
 * Adjusts a built SLO chart. modifyChart takes the instance id from the chart, finds the largest
 * positive y value across the series, and looks up the simple rule whose id matches ruleIdString
 * in the instance's configuration. When a rule is found it draws a threshold mark and rescales the
 * y axis so both the data and the threshold fit. The x axis is always set to the report's start
 * and end. The rule, instanceId and seriesMaxValue fields are overwritten on each modifyChart
 * call.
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

    private ERDCSimpleRule rule;
    private Long instanceId;
    private Double seriesMaxValue;
    /**
     * Used only by getRule to load the instance whose configuration holds the rules.
     */
    private ServiceMetricsHelper helper = new ServiceMetricsHelper();
    
    public void modifyChart(ServiceMetricsChart sloChart, ChartDataContainer chartDataContainer, String ruleIdString) {
        instanceId = sloChart.getInstanceId();
        seriesMaxValue = getSeriesMaxValue(chartDataContainer.getSeriesList());
        rule = getRule(ruleIdString, instanceId);

        // The first chart in the container is cast to XYChart, so any other chart type there
        // throws ClassCastException.
        XYChart chart = (XYChart) chartDataContainer.getChart(0);
        
        if (rule != null) {
            // addMarkToChart sets the y scale to 0..threshold, and scaleYaxis then replaces it
            // with 0..max(series max, threshold). For example, series max 10 and threshold 4 give
            // an axis of 0..10. scaleYaxis runs even when the comparison is invalid and no mark is
            // drawn.
            addThresholdLine(chart, rule);
            scaleYaxis(chart, getThreshold(rule));
        }

        scaleDateScaleToReportRange(chart, sloChart);
    }

    
    private void scaleYaxis(XYChart chart, Double threshold) {
        Double axisScale = getYAxisScale(seriesMaxValue, threshold);
        chart.yAxis().setLinearScale(0, axisScale);
    }

    private void addThresholdLine(XYChart chart, ERDCSimpleRule rule) {
        Double threshold = getThreshold(rule);
        if (ruleHasValidComparison(rule)) {
            addMarkToChart(chart, threshold);
        }
    }
    
    /** Scale the x axis to the report's start and end dates. */
    private void scaleDateScaleToReportRange(XYChart chart, ServiceMetricsChart sloChart) {
        Date reportStart = sloChart.getStart().getTime();
        Date reportEnd = sloChart.getEnd().getTime();
        
        chart.xAxis().setDateScale(reportStart, reportEnd);
    }

    private Double getSeriesMaxValue(List<Series> seriesList) {
        // Returns null for a null or empty list. Otherwise the result starts at 0.0 and is never
        // negative; for example, series maxima 3.5 and 7.2 give 7.2.
        if ((seriesList == null) || (seriesList.isEmpty())) { return null; }

        Double max = 0.0;
        for (Series series : seriesList) {
            Double seriesMax = series.getMaximumPositiveYValue();
            if (seriesMax > max) {
                max = seriesMax;
            }
        }
        return max;
    }


    private void addMarkToChart(XYChart chart, Double threshold) {
        // The label is the threshold truncated to an int, so 99.9 is shown as "99".
        Integer intValue = threshold.intValue();
        Mark addMark = chart.yAxis().addMark(threshold, Chart.CColor(Color.blue), intValue.toString());
        
        addMark.setLineWidth(2);
        chart.yAxis().setLinearScale(0, threshold);
    }


    private Double getThreshold(ERDCSimpleRule rule) {
        String thresholdString = rule.getLiteral();
        
        try {
            // A literal that is not a number gives 0.0.
            return Double.parseDouble(thresholdString);
        }
        catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private boolean ruleHasValidComparison(ERDCSimpleRule rule) {
        // A comparison id of -1 or an empty literal means no mark is drawn.
        return rule.getComparisonId() != -1 && !"".equals(rule.getLiteral());
    }

    /**
     * Returns null when instanceId is null, when ruleIdString does not parse as a long, or when no
     * simple rule has that id. Otherwise it returns the first match.
     */
    private ERDCSimpleRule getRule(String ruleIdString, Long instanceId) {
        if (instanceId == null) {
            return null;
        }

        Long ruleId = null;
        try {
            ruleId = Long.parseLong(ruleIdString);
        }
        catch (NumberFormatException e) {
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
     * Either argument may be null, and the other is then returned; when both are null the result
     * is null.
     */
    public Double getYAxisScale(Double seriesMaxValue, Double thresholdValue) {
        if (thresholdValue == null) {
            return seriesMaxValue;
        }
        if (seriesMaxValue == null) {
            return thresholdValue;
        }

        return Math.max(seriesMaxValue.doubleValue(), thresholdValue.doubleValue());
    }
    
}
