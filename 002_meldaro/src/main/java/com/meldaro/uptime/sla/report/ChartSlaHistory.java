/*
 * Draws an SLA history bar chart in which each bar is one period's availability measured against
 * the SLA target. genData loads the data points and fills three parallel arrays: date labels, raw
 * percentages and heights relative to the target. getBaseChart then reads those arrays to colour
 * the bars, label them and scale the y axis, so genData must run first. Bars grow up from the
 * target line for values above it and down for values below it, and the y axis labels add the
 * target back so they read as percentages.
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
     * Entries stay null for points whose label is hidden, which leaves those x axis slots
     * unlabelled.
     */
    private Date[] labels;
    private Double[] allData; //  0..100.00%
    private double[] normalizedData; // raw value minus target, floored at -(100 - target)
    /**
     * The fraction of the axis half that a bar must fill before its value label is drawn inside
     * it.
     */
    private static final double stubbyBarRatio = 0.6;
    /**
     * Locale.ROOT keeps the decimal separator a '.', so the formatted text can be read back by
     * Double.parseDouble.
     */
    private final DecimalFormat decimalFormatter =  new DecimalFormat("#0.00",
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

            // A missing value gets height 0, so its slot keeps its place with a zero-height bar.
            if (rawValue == null) {
                normalizedData[i] = 0.0;
            } else {
                // Example with target 99.5: the distance to the top is 0.5, so 100 gives 0.5, and
                // 98 gives -1.5, which is floored to -0.5, the axis bottom when the target is
                // above 50.
                double differnce = rawValue - targetPercentage;
                normalizedData[i] = Math.max(differnce, -distanceToTop);
            }
        }
    }

    /**
     * Up to 30 points every date is labelled; above that only odd indices are, e.g. 31 points show
     * labels at 1, 3, ..., 29.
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

    @Override
    protected int getPlotAreaX() {
        // Moves the plot area 10 to the right of the base position, while getPlotXOffset takes the
        // same 10 off.
        return super.getPlotAreaX() + 10;
    }

    @Override
    protected int getPlotXOffset() {
        return super.getPlotXOffset() - 10;
    }

    private XYChart createBaseBarChart(String slaName) {
        XYChart barChart = super.createChartFromParameters(chartParameters);
        barChart.addTitle("SLA History for " + slaName);

        // Dates print as year-month-day in 8-point black text turned 90 degrees; the null slots in
        // labels leave those bars unlabelled.
        barChart.xAxis().setLabelFormat("{value|yyyy-mm-dd}");
        barChart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
        barChart.xAxis().setLabels(labels);

        return barChart;
    }

    private int[] getBarColours(Double targetPercentage) {
        int numberOfBars = allData.length;

        int[] colours = new int[numberOfBars];
        for (int i = 0; i < numberOfBars; i++) {
            Double rawValue = allData[i];

            if (rawValue == null) {
                // Null values are grey, values below the target are red, and values at or above it
                // are green; e.g. with target 99.5, a value of exactly 99.5 is green.
                colours[i] = 13421772;  // grey
            } else if (rawValue < targetPercentage) {
                colours[i] = 11734542;  // red
            } else {
                colours[i] = 6729737;  // green
            }
        }
        return colours;
    }

    private BarLayer addInBars(XYChart barChart, int[] colours) {
        // addBarLayer3 takes one colour per bar, so colours must line up index for index with
        // normalizedData.
        BarLayer barLayer = barChart.addBarLayer3(normalizedData, colours);
        barLayer.setBarWidth(25);
        return barLayer;
    }

    private void configureYaxis(Double target, Axis yAxis) {
        yAxis.setTitle("%");
        // The axis runs in target-relative units, and this format adds the target back, so a tick
        // at 0.25 with target 99.5 reads 99.75.
        yAxis.setLabelFormat("{={value}+" + target + "}");

        Double topDelta = getDistanceToTop(target);
        Double lowest = getDistanceToBottom(topDelta);

        double majorTickLength = getMajorTickLength(topDelta,
                                                    lowest);

        // Example: target 20 gives a top of 80 and a bottom of 20, a tick of 10 and an axis from
        // -20 to 80, labelled 0 to 100; target 99.5 gives -0.5 to 0.5 with a tick of 0.25,
        // labelled 99.0 to 100.0.
        yAxis.setLinearScale(-lowest, topDelta, majorTickLength);
        addYaxisLabels(target, yAxis);

        configureTargetLine(yAxis, target);
    }

    private void addYaxisLabels(Double target, Axis yAxis) {
        for (Double tick : yAxis.getTicks()) {
            // Rounding to two places removes floating-point noise from tick + target before the
            // sum is printed.
            Double labelValue = formatDecimalPlaces(tick + target);
            yAxis.addLabel(tick, Double.toString(labelValue));
        }
    }

    private double getMajorTickLength(Double topDelta, Double lowest) {
        Double majorTickLength = topDelta / 2;

        // Above 50 the axis is lopsided, so ticks follow the shorter bottom half instead: target
        // 20 gives 20 / 2 = 10 rather than 40.
        if (topDelta > 50) {
            majorTickLength = lowest / 2;
        }

        // Small steps are rounded to two places, because 100 - target may not be exact in binary;
        // e.g. target 99.7 yields a step of 0.15.
        if (majorTickLength < 1) {
            majorTickLength = formatDecimalPlaces(majorTickLength);
        }

        return majorTickLength;
    }

    private Double formatDecimalPlaces(Double value) {
        return Double.parseDouble(decimalFormatter.format(value));
    }

    private void configureBarValueLables(BarLayer barLayer, Double distanceToTop, Double distanceToBottom) {
        int numberOfBars = allData.length;

        // With 31 or more bars, the same count at which the x labels thin out, no value labels are
        // drawn.
        if (numberOfBars >= 31) { //too many bars to add a label
            return;
        }

        for (int i = 0; i < numberOfBars; i++) {
            double normalized = normalizedData[i];

            boolean labelIsInBar = isLabelInBar(distanceToTop, distanceToBottom, normalized);

            TextBox labelBox = null;
            Double rawValue = allData[i];
            // Tall bars get a white label inside the bar, and short ones get a black label at the
            // bar's end. A null value has height 0, so whenever the top distance is positive it
            // lands in the outside branch and shows a grey n/a.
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

    private boolean isLabelInBar(Double distanceToTop, Double distanceToBottom, double normalized) {
        // The ratio is measured against the axis half the bar grows into: the top distance above
        // the target and the bottom distance below it. Example with target 99.5: height 0.4 gives
        // 0.8 and is labelled inside, while 0.2 gives 0.4 and is labelled outside.
        double distanceDivisor = distanceToTop;

        if (normalized < 0) {
            distanceDivisor = distanceToBottom;
        }

        double barRatio = normalized / distanceDivisor;

        return isLabelInBarByRatio(stubbyBarRatio, barRatio);
    }

    /**
     * A bar whose absolute ratio is exactly 0.6 still counts as tall enough; the parameter hides
     * the field of the same name.
     */
    public boolean isLabelInBarByRatio(double stubbyBarRatio, double barRatio) {
        boolean labelIsInBar = true;

        if (Math.abs(barRatio) < stubbyBarRatio) {
            labelIsInBar = false;
        }

        return labelIsInBar;
    }

    private void configureTargetLine(Axis yAxis, Double targetPercentage) {
        // Height 0 on this axis is the target itself, so the line sits at the target and is
        // labelled with its value.
        Mark addMark = yAxis.addMark(0, Chart.CColor(Color.blue), targetPercentage.toString(), "bold");
        addMark.setLineWidth(2);
    }

    public Double getDistanceToBottom(Double distanceToTop) {
        // For targets below 50 the top distance exceeds 50, so the bottom stops at 100 - top,
        // which equals the target and lets the axis reach 0%; otherwise the axis is symmetric
        // around the target.
        if (distanceToTop > 50) {
            return 100 - distanceToTop;
        } else {
            return distanceToTop;
        }
    }

    private Double getDistanceToTop(Double target) {
        return 100 - target;
    }

}
