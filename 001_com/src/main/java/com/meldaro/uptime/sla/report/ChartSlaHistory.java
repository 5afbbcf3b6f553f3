/*
 * Draws an SLA history as a bar chart centred on the target percentage. genData fetches the dated
 * compliance values and fills three index-aligned arrays: the raw values, the values minus the
 * target (the bar heights), and the dates used as x-axis labels. getBaseChart then builds the
 * chart from those arrays, so genData must run first. Bars rise for days above the target and fall
 * for days below it. The y axis is relabelled to show absolute percentages, a mark at zero draws
 * the target line, and value labels are added to the bars only when there are 30 bars or fewer.
 */
package com.meldaro.uptime.sla.report;

import ChartDirector.Axis;
import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.Mark;
import ChartDirector.TextBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartParameters;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartSlaHistory extends SlaHistoryHelper {

    /**
     * X-axis labels; an entry stays null where shouldShowLabel hides that date.
     */
    private Date[] labels;
    private Double[] allData;
    /**
     * Bar heights: value minus target, clamped below at minus the distance to the top, and 0 for a
     * missing value.
     */
    private double[] normalizedData;
    /**
     * A bar shorter than this share of its half of the axis gets its value label outside the bar.
     */
    private double stubbyBarRatio = 0.6;
    /**
     * Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the formatted
     * text back.
     */
    private DecimalFormat decimalFormatter = new DecimalFormat("#0.00",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    @Override
    protected void genData() {
        super.genData();
        populateDataArrays(getDataPoints());
    }

    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        return createBarChart(getTargetPercentage());
    }

    /**
     * Example with target 99: the distance to the top is 1, so 99.5 becomes 0.5, while 95 gives -4
     * and is clamped to -1, the bottom of the axis. A null value keeps a null raw entry and a bar
     * of height zero.
     */
    private void populateDataArrays(List<KeyValuePair<Date, Double>> dataPoints) {
        int numberOfPoints = dataPoints.size();
        allData = new Double[numberOfPoints];
        normalizedData = new double[numberOfPoints];
        labels = new Date[numberOfPoints];
        Double targetPercentage = getTargetPercentage();
        Double distanceToTop = getDistanceToTop(targetPercentage);
        for (int i = 0; i < numberOfPoints; i++) {
            KeyValuePair<Date, Double> dataPoint = dataPoints.get(i);
            Date date = dataPoint.getKey();
            if (shouldShowLabel(numberOfPoints, i)) {
                labels[i] = date;
            }
            Double rawValue = dataPoint.getValue();
            allData[i] = rawValue;
            if (rawValue == null) {
                normalizedData[i] = 0.0;
            } else {
                double differnce = rawValue - targetPercentage;
                normalizedData[i] = Math.max(differnce, - distanceToTop.doubleValue());
            }
        }
    }

    /**
     * Up to 30 points every date is labelled. Beyond that only odd indices are labelled, so 31
     * points show labels at 1, 3, ..., 29.
     */
    public boolean shouldShowLabel(int numberOfPoints, int index) {
        if (numberOfPoints <= 30) {
            return true;
        }
        if (index % 2 == 1) {
            return true;
        }
        return false;
    }

    /**
     * Builds the chart in this order: base chart with labels, coloured bars, value labels, then
     * the y axis with its target mark.
     */
    private XYChart createBarChart(Double targetPercentage) {
        XYChart barChart = createBaseBarChart(getSlaName());
        int[] colours = getBarColours(targetPercentage);
        BarLayer barLayer = addInBars(barChart, colours);
        Double target = getTargetPercentage();
        Double distanceToTop = getDistanceToTop(target);
        Double distanceToBottom = getDistanceToBottom(distanceToTop);
        configureBarValueLables(barLayer, distanceToTop, distanceToBottom);
        configureYaxis(targetPercentage, barChart.yAxis());

        return barChart;
    }

    /**
     * Shifts the plot area 10 units right of the inherited position; getPlotXOffset below reduces
     * the offset by the same 10.
     */
    @Override
    protected int getPlotAreaX() {
        return super.getPlotAreaX() + 10;
    }

    @Override
    protected int getPlotXOffset() {
        return super.getPlotXOffset() - 10;
    }

    private XYChart createBaseBarChart(String slaName) {
        XYChart barChart = super.createChartFromParameters(chartParameters);
        barChart.addTitle("SLA History for " + slaName);

        barChart.xAxis().setLabelFormat("{value|yyyy-mm-dd}");
        barChart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
        barChart.xAxis().setLabels(labels);

        return barChart;
    }

    /**
     * Picks one colour per bar from the raw value: one colour for missing data, one for values
     * below the target, and one for values at or above it.
     */
    private int[] getBarColours(Double targetPercentage) {
        int numberOfBars = allData.length;
        int[] colours = new int[numberOfBars];
        for (int i = 0; i < numberOfBars; i++) {
            Double rawValue = allData[i];
            if (rawValue == null) {
                colours[i] = 0xcccccc;
            } else if (rawValue < targetPercentage) {
                colours[i] = 0xb30e0e;
            } else {
                colours[i] = 0x66b009;
            }
        }
        return colours;
    }

    /**
     * addBarLayer3 takes the colour array, so each colour lines up with normalizedData by index.
     */
    private BarLayer addInBars(XYChart barChart, int[] colours) {
        BarLayer barLayer = barChart.addBarLayer3(normalizedData, colours);
        barLayer.setBarWidth(25);
        return barLayer;
    }

    /**
     * The axis runs in normalized units from -distanceToBottom to distanceToTop, and the label
     * format adds the target back. For example, target 99 gives a scale from -1 to 1 in steps of
     * 0.5, shown as 98 to 100.
     */
    private void configureYaxis(Double target, Axis yAxis) {
        yAxis.setTitle("%");
        yAxis.setLabelFormat("{={value}+" + target + "}");
        Double topDelta = getDistanceToTop(target);
        Double lowest = getDistanceToBottom(topDelta);
        double majorTickLength = getMajorTickLength(topDelta, lowest);
        yAxis.setLinearScale(-lowest, topDelta, majorTickLength);
        addYaxisLabels(target, yAxis, majorTickLength);
        configureTargetLine(yAxis, target);
    }

    /**
     * Adds an explicit label at each tick, rounded to two decimals so the floating-point sum tick
     * + target prints without long trailing digits.
     */
    private void addYaxisLabels(Double target, Axis yAxis, double majorTickLength) {
        double[] ticks = yAxis.getTicks();
        for (Double tick : ticks) {
            Double labelValue = formatDecimalPlaces(tick + target);
            String label = "" + labelValue;
            // set Y-axis label
            yAxis.addLabel(tick, label);
        }
    }

    /**
     * The step is half the upper span, or half the lower span when the target is under 50. A step
     * under 1 is rounded to two decimals: target 99.9 gives a top span of about 0.0999999 and a
     * step of 0.05.
     */
    private double getMajorTickLength(Double topDelta, Double lowest) {
        Double majorTickLength = topDelta / 2;
        if (topDelta > 50) {
            majorTickLength = lowest / 2;
        }
        if (majorTickLength < 1) {
            majorTickLength = formatDecimalPlaces(majorTickLength);
        }
        return majorTickLength;
    }

    private Double formatDecimalPlaces(Double value) {
        return Double.parseDouble(decimalFormatter.format(value));
    }

    /**
     * Skipped at 31 bars or more, the same count at which shouldShowLabel starts thinning dates. A
     * null value has height 0, so its label always falls outside the bar and shows n/a.
     */
    private void configureBarValueLables(BarLayer barLayer, Double distanceToTop,
            Double distanceToBottom) {
        int numberOfBars = allData.length;
        if (numberOfBars >= 31) {
            return;
        }
        for (int i = 0; i < numberOfBars; i++) {
            double normalized = normalizedData[i];
            boolean labelIsInBar = isLabelInBar(distanceToTop, distanceToBottom, normalized);
            TextBox labelBox = null;
            Double rawValue = allData[i];
            if (labelIsInBar) {
                String label = "   " + rawValue;
                Color color = Color.WHITE;
                labelBox = barLayer.addCustomDataLabel(i, i, label);
                labelBox.setFontColor(Chart.CColor(color));
            } else {
                String label = "  " + rawValue;
                Color color = Color.BLACK;
                if (rawValue == null) {
                    label = "  n/a";
                    color = new Color(160, 160, 160);
                }
                labelBox = barLayer.addCustomAggregateLabel(i, label);
                labelBox.setFontColor(Chart.CColor(color));
            }
            labelBox.setFontStyle("Arial Bold");
            labelBox.setFontSize(8);
            labelBox.setFontAngle(90);
        }
    }

    /**
     * Divides the bar height by the half of the axis the bar grows into. For example, target 99
     * and value 99.8 give about 0.8 of a span of 1; that is at least 0.6, so the label sits inside
     * the bar.
     */
    private boolean isLabelInBar(Double distanceToTop, Double distanceToBottom, double normalized) {
        double distanceDivisor = distanceToTop;
        if (normalized < 0) {
            distanceDivisor = distanceToBottom;
        }
        double barRatio = normalized / distanceDivisor;
        return isLabelInBarByRatio(stubbyBarRatio, barRatio);
    }

    /**
     * A ratio exactly equal to stubbyBarRatio counts as inside the bar, and the sign of the ratio
     * is ignored.
     */
    public boolean isLabelInBarByRatio(double stubbyBarRatio, double barRatio) {
        boolean labelIsInBar = true;
        if (Math.abs(barRatio) < stubbyBarRatio) {
            labelIsInBar = false;
        }
        return labelIsInBar;
    }

    /**
     * The mark sits at 0 because bar heights are offsets from the target.
     */
    private void configureTargetLine(Axis yAxis, Double targetPercentage) {
        Mark mark = yAxis.addMark(0, Chart.CColor(Color.blue), "" + targetPercentage.toString(),
                "bold");
        mark.setLineWidth(2);
    }

    /**
     * A target of 50 or more gives a symmetric axis. For a lower target the bottom span is 100
     * minus the top span, which equals the target, so the axis reaches down to 0%.
     */
    public Double getDistanceToBottom(Double distanceToTop) {
        if (distanceToTop > 50) {
            return 100 - distanceToTop;
        }
        return distanceToTop;
    }

    /**
     * The headroom between the target and 100%.
     */
    private Double getDistanceToTop(Double target) {
        return 100.0 - target;
    }

}
