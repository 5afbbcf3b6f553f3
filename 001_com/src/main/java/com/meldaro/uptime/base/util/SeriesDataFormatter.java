/*
 * Rescales every data point of a list of series to a readable unit. format takes the highest
 * per-series Y average, multiplied by preconvertAdjustment, and gives it to the subclass's
 * MagnitudeFinder. It then divides each point's Y value by that finder's divisor and writes it
 * back as text. The series are changed in place, and the same list is returned. The unit getters
 * and getCalculatedDivisor read the finder assigned in format, so they are only usable after
 * format has run.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

import java.text.DecimalFormat;
import java.util.List;

abstract public class SeriesDataFormatter {

    private MagnitudeFinder magnitudeFinder;
    private DecimalFormat formatter;
    private Double preconvertAdjustment;

    public SeriesDataFormatter() {
        preconvertAdjustment  = 1.0;
        formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        // Grouping is off so that 123456 prints as "123456" rather than with separators. The
        // decimal symbol comes from the default locale, because the no-argument DecimalFormat is
        // used.
        formatter.setGroupingUsed(false);
    }

    abstract protected MagnitudeFinder getMagnitudeFinder();

    public List<Series> format(List<Series> seriesList) {
        Double highestAverage = getYAxisAverage(seriesList);
        // A fresh finder is created on each call, so unit and divisor reflect only the latest data
        // passed to format.
        magnitudeFinder = getMagnitudeFinder();
        magnitudeFinder.setSampleValue(highestAverage);
        divideSeries(seriesList, getCalculatedDivisor());
        return seriesList;
    }

    public Double getYAxisAverage(List<Series> seriesList) {
        // Starts at 0, so an empty list, or one whose averages are all zero or less, yields 0.
        Double highestAverage = new Double(0);

        for (Series series : seriesList) {
            Double seriesAvg = series.getAverageOfYAxis();
            // The adjustment is applied before comparing, so the finder sees converted values; an
            // average of 100 with adjustment 8 counts as 800.
            seriesAvg = seriesAvg * preconvertAdjustment;
            if (seriesAvg > highestAverage) {
                highestAverage = seriesAvg;
            }
        }

        return highestAverage;
    }

    private void divideSeries(List<Series> seriesList, double divisor) {
        for (Series series : seriesList) {
            List<DataPoint> dataPointList = series.getSeries();

            for (DataPoint point : dataPointList) {
                // The Y text is parsed as a double, and non-numeric text throws
                // NumberFormatException. The same adjustment used for the average is applied
                // before dividing.
                Double yValue = new Double(point.getDataY());
                yValue = yValue * preconvertAdjustment;
                point.setDataY(getFormattedDividedValue(divisor, yValue));
            }
        }
    }

    public String getFormattedDividedValue(double divisor, Double yValue) {
        yValue = yValue / divisor;
        return formatter.format(yValue);
    }

    public void setPreconvertAdjustment(Double preconvertAdjustment) {
        this.preconvertAdjustment = preconvertAdjustment;
    }

    /**
     * @return The proper unit based upon the data found in the dataseries
     */
    public String getNewUnit() {
        return magnitudeFinder.getUnitDescription();
    }

    /**
     * @return The abbreviation of the proper unit based upon the data found in the dataseries
     */
    public String getNewUnitAbbreviation() {
        return magnitudeFinder.getUnitAbbreviation();
    }


    /**
     * Calculates the proper divisor for the dataseries
     */

    public double getCalculatedDivisor() {
        return magnitudeFinder.getDivisor();
    }
}
