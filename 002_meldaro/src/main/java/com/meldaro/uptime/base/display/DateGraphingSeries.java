/*
 * Adapts a DateTimeSeries of doubles into a GraphingSeries for charting. Points become DataPoint
 * labels and values on the first call to getSeries and are then kept. Sum, maximum and minimum
 * come from one pass in getStats, with -1 marking them as not yet computed. A colour, when set, is
 * rendered as hyphen-joined or RGB(...) strings or returned as a Color, and each of those getters
 * returns null when no colour is set.
 */
package com.meldaro.uptime.base.display;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateGraphingSeries implements GraphingSeries {
    private String name;
    private String friendlyName;
    /**
     * -1 is the not-computed sentinel that the getters test before calling getStats.
     */
    private double dataSum = -1D;
    private double maxY = -1D;
    private double minY = -1D;
    private String units;
    private Boolean dashedLine = false;
    private Map<String, Integer> labelValueMap = new HashMap<String, Integer>();
    private Color colour = null;

    private final DateTimeSeries<Double> timeSeries;
    private List<DataPoint> series;
    /**
     * Defaults to the null formatter from GraphingSeriesFormatters; it only affects points built
     * by the first getSeries call.
     */
    private GraphingSeriesFormatter formatter = GraphingSeriesFormatters.nullFormatter();

    /**
     * Guava Function that maps these series to their underlying time series, for use with helpers
     * such as Iterables.transform.
     */
    public static final Function<DateGraphingSeries, DateTimeSeries<Double>> ToUnderlyingTimeSeries =
        new Function<DateGraphingSeries, DateTimeSeries<Double>>() {
            public DateTimeSeries<Double> apply(DateGraphingSeries series) {
                return series.getUnderlyingTimeSeries();
            }
        };

    public DateGraphingSeries(DateTimeSeries<Double> timeSeries) {
        this.timeSeries = timeSeries;
    }
    
    public DateGraphingSeries(DateTimeSeries<Double> timeSeries, String name, String friendlyName) {
        this(timeSeries);
        this.name = name;
        this.friendlyName = friendlyName;
    }

    public DateTimeSeries<Double> getUnderlyingTimeSeries() {
        return timeSeries;
    }

    public List<DataPoint> getSeries() {
        // The list is built once and cached, so a formatter set through setOutputFormatter after
        // this first call no longer changes the returned points.
        if (series == null) {
            final ReportDateFormatter dateFormatter = new ReportDateFormatter();

            // newArrayList copies the lazy transformed view at once, so every point is formatted
            // now with the formatter current at this call.
            series = Lists.newArrayList(Iterables.transform(timeSeries, new Function<DateDataPoint<Double>, DataPoint>() {
                public DataPoint apply(DateDataPoint<Double> dateDataPoint) {
                    return new DataPoint(
                                    dateFormatter.dateToFormattedString(dateDataPoint.getTime()),
                                    formatter.format(dateDataPoint.getValue()));
                }
            }));
        }

        return series;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int size() {
        return timeSeries.size();
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public double getDataSum() {
        if (dataSum < 0) {
            getStats();
        }
        return dataSum;
    }

    private void getStats() {
        // Both extremes start at zero, so maxY never drops below 0 and minY never rises above 0;
        // values 2, 5 and 3 give sum 10, max 5 and min 0.
        dataSum = 0D;
        maxY = 0D;
        minY = 0D;

        for (DateDataPoint<Double> dataPoint : timeSeries) {
            double value = dataPoint.getValue();

            dataSum += value;

            maxY = Math.max(maxY, value);
            minY = Math.min(minY, value);
        }
    }

    public boolean isEmpty() {
        return timeSeries.isEmpty();
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Double getMaximumPositiveYValue() {
        if (maxY < 0) {
            getStats();
        }
        return maxY;
    }

    public Double getMinimumPositiveYValue() {
        if (minY < 0) {
            getStats();
        }
        return minY;
    }

    public Double getAverageOfYAxis() {
        if (dataSum < 0) {
            getStats();
        }
        // An empty series gives 0.0 divided by 0, which is NaN in double arithmetic.
        return dataSum / size();
    }

    public boolean isDashedLine() {
        return dashedLine;
    }

    public void setDashedLine(Boolean dashedLine) {
        this.dashedLine = dashedLine;
    }

    public void setLabelValueMap(Map<String, Integer> nameValueMap) {
        // Keeps the caller's map itself, so later changes to that map show through
        // getLabelValueMap.
        labelValueMap = nameValueMap;
    }

    public Map<String, Integer> getLabelValueMap() {
        return labelValueMap;
    }

    public void setColour(Color colour) {
        this.colour = colour;
    }

    public boolean hasColour() {
        return colour != null;
    }

    public String getJClassColour() {
        if (colour == null) {
            return null;
        }
        // Joins the components with hyphens, so red 255, green 128, blue 0 gives 255-128-0.
        return colour.getRed() + "-" + colour.getGreen() + "-" + colour.getBlue();
    }

    public String getActiveXColour() {
        if (colour == null) {
            return null;
        }
        return colorToRgb(colour);
    }

    public Color getTeeChartJavaColour() {
        if (colour == null) {
            return null;
        }
        return colour;
    }

    public String getActiveXPenColour() {
        if (colour == null) {
            return null;
        }

        // Color.darker scales each component by 0.7 and truncates, so 255,128,0 becomes
        // RGB(178,89,0).
        return colorToRgb(colour.darker());
    }

    private String colorToRgb(Color color) {
        return "RGB(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
    }

    public void setOutputFormatter(GraphingSeriesFormatter formatter) {
        this.formatter = formatter;
    }

    public Color getColor() {
        return colour;
    }
}
