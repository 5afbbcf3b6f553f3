package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Formats the y-axis data and bytes and supplies new units (ex: Mbps)
 * description based on the highest y-axis average in Series list.
 */
public abstract class SeriesDataFormatter {

    private final DecimalFormat formatter;
    private MagnitudeFinder magnitudeFinder;

    private Double preconvertAdjustment = 1.0;

    public SeriesDataFormatter() {
        formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(false);
    }

    protected abstract MagnitudeFinder getMagnitudeFinder();

    /**
     * Formats each element of Series list by dividing by the divisor. Also sets
     * the new units.
     */
    public List<Series> format(List<Series> seriesList) {

        Double highestAverage = getYAxisAverage(seriesList);
        magnitudeFinder = getMagnitudeFinder();
        // The divisor comes from the highest average, so every series shares one unit and scale.
        magnitudeFinder.setSampleValue(highestAverage);
        divideSeries(seriesList, getCalculatedDivisor());
        return seriesList;

    }

    /**
     * Finds the highest y-axis average within the list of Series.
     */
    public Double getYAxisAverage(List<Series> seriesList) {
        // Starts at zero, so an empty list or all-negative averages give a sample value of 0.
        Double highestAverage = new Double(0);
        for (Series series : seriesList) {
            Double seriesAvg = series.getAverageOfYAxis();
            // Adjust the average for correct magnitude
            seriesAvg = seriesAvg * preconvertAdjustment;
            if (seriesAvg > highestAverage) {
                highestAverage = seriesAvg;
            }
        }
        return highestAverage;
    }

    /**
     * Divides each element in all series lists by the divisor.
     */
    private void divideSeries(List<Series> seriesList, double divisor) {
        for (Series series : seriesList) {
            List<DataPoint> dataPointList = series.getSeries();
            for (DataPoint point : dataPointList) {
                Double yValue = new Double(point.getDataY());
                yValue = yValue * preconvertAdjustment;
                // Overwrites each y value with formatted text, at most two decimals and no
                // grouping, e.g. 1536 with divisor 1024 becomes "1.5".
                point.setDataY(getFormattedDividedValue(divisor, yValue));
            }
        }
    }

    /**
     * Divides the yValues by the divisor supplied. Result is always a String.
     */
    public String getFormattedDividedValue(double divisor, Double yVal) {
        Double yValue = yVal.doubleValue() / divisor;
        // Rounded from the value's decimal form, so 0.005 rounds half-even to 0.
        return formatter.format(new java.math.BigDecimal(yValue.toString()));
    }

    /**
     * Include bit rate/byte rate adjustment (Octets to bits for example) before
     * formatting.
     */
    public void setPreconvertAdjustment(Double preconvertAdjustment) {
        this.preconvertAdjustment = preconvertAdjustment;
    }

    public String getNewUnit() {
        // Valid only after format has run; before that magnitudeFinder is null.
        return magnitudeFinder.getUnitDescription();
    }

    public String getNewUnitAbbreviation() {
        return magnitudeFinder.getUnitAbbreviation();
    }

    public double getCalculatedDivisor() {
        return magnitudeFinder.getDivisor();
    }
}
