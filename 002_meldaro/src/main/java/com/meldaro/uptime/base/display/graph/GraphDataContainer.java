/*
 * Holds everything needed to draw one graph: the series to plot, an optional total series, the
 * header and legend switches, the left-axis bounds and flags, a registry from unit strings to data
 * types, and an optional info message. Generators fill it through the setters and add methods, and
 * callers read it back through the getters. Some getters derive values instead of returning the
 * stored field: an unset left-axis maximum becomes the highest positive series value, and the
 * earliest point time comes from parsing every point's X value.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.StackLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GraphDataContainer extends DataContainer {
    private List<Series> seriesList;
    private Series totalSeries;
    private boolean displayLegend = true;
    private boolean displayHeader = true;
    private String headerLine1 = null;
    private String headerLine2 = null;
    /**
     * -1 marks the bound as unset; for the maximum, getLeftAxisMaximum replaces -1 with a computed
     * value when the graph is not a stacked area, while the minimum is returned as stored.
     */
    private int leftAxisMinimum = -1;
    private int leftAxisMaximum = -1;
    private Double leftAxisIncrement = 1.0;
    private boolean leftAxisAutomaticMinimum = true;
    private boolean leftAxisAutomaticMaximum = true;
    private String leftAxisLabel = null;
    private int legendPosition = 3;
    /**
     * Keeps units in insertion order, including duplicates, whereas typeLookup keeps only the
     * latest type given for each units string.
     */
    private final List<String> axesUnits = new ArrayList<String>();
    /**
     * A TreeMap with natural ordering rejects null keys, which is why lookupUnitType maps null to
     * "" before calling get.
     */
    private final Map<String, ErdcDataType> typeLookup = new TreeMap<String, ErdcDataType>();
    private Integer ganttVerticalSize = 2;
    private String infoMessage;

    public GraphDataContainer() {
        seriesList = new ArrayList<Series>();
    }

    public void addSeries(Series seriesData) {
        seriesList.add(seriesData);
    }

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public int getSeriesCount() {
        return seriesList.size();
    }

    public void setTotalSeries(Series seriesData) {
        totalSeries = seriesData;
    }

    public Series getTotalSeries() {
        return totalSeries;
    }

    public boolean hasTotalSeries() {
        return totalSeries != null;
    }

    public boolean isDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(boolean displayHeader) {
        this.displayHeader = displayHeader;
    }

    public boolean isDisplayLegend() {
        return displayLegend;
    }

    public void setDisplayLegend(boolean displayLegend) {
        this.displayLegend = displayLegend;
    }

    public String getHeaderLine1() {
        return headerLine1;
    }

    public void setHeaderLine1(String headerLine1) {
        this.headerLine1 = headerLine1;
    }

    public String getHeaderLine2() {
        return headerLine2;
    }

    public void setHeaderLine2(String headerLine2) {
        this.headerLine2 = headerLine2;
    }

    /**
     * Reports true only when both the minimum and maximum flags are set; either one cleared makes
     * the axis count as not automatic.
     */
    public boolean isLeftAxisAutomatic() {
        return leftAxisAutomaticMaximum && leftAxisAutomaticMinimum;
    }

    public void setLeftAxisAutomatic(boolean autoLeftAxis) {
        leftAxisAutomaticMaximum = autoLeftAxis;
        leftAxisAutomaticMinimum = autoLeftAxis;
    }

    public String getLeftAxisLabel() {
        return leftAxisLabel;
    }

    public void setLeftAxisLabel(String leftAxisLabel) {
        this.leftAxisLabel = leftAxisLabel;
    }

    /**
     * For a non-stacked graph with the maximum left at -1, the result comes from findMaximum. For
     * example, series peaks of 7.2 and 3.0 give ceil values 8 and 3, so 8 is returned. A stacked
     * area graph gets -1 back unchanged.
     */
    public int getLeftAxisMaximum() {
        if (!isStackedArea() && leftAxisMaximum == -1) {
            return findMaximum();
        }
        return leftAxisMaximum;
    }

    public void setLeftAxisMaximum(int maxLeftAxis) {
        leftAxisMaximum = maxLeftAxis;
    }

    public int getLeftAxisMinimum() {
        return leftAxisMinimum;
    }

    public void setLeftAxisMinimum(int minLeftAxis) {
        leftAxisMinimum = minLeftAxis;
    }

    /**
     * For non-stacked graphs this always reports false, whatever was passed to the setter; the
     * stored flag only matters for stacked area graphs.
     */
    public boolean isLeftAxisAutomaticMaximum() {
        if (isStackedArea()) {
            return leftAxisAutomaticMaximum;
        }
        return false;
    }

    public void setLeftAxisAutomaticMaximum(boolean leftAxisAutomaticMaximum) {
        this.leftAxisAutomaticMaximum = leftAxisAutomaticMaximum;
    }

    public boolean isLeftAxisAutomaticMinimum() {
        return leftAxisAutomaticMinimum;
    }

    public void setLeftAxisAutomaticMinimum(boolean leftAxisAutomaticMinimum) {
        this.leftAxisAutomaticMinimum = leftAxisAutomaticMinimum;
    }

    public Double getLeftAxisIncrement() {
        return leftAxisIncrement;
    }

    public void setLeftAxisIncrement(Double leftAxisIncrement) {
        this.leftAxisIncrement = leftAxisIncrement;
    }

    /**
     * Returns a fresh list, so callers that modify it do not change the registered units.
     */
    public List<String> getAxesUnits() {
    	List<String> results = new ArrayList<String>();
        for (String axis : axesUnits) {
            results.add(axis);
        }
        return results;
    }

    public void addAxisUnits(String units, ErdcDataType dataType) {
        axesUnits.add(units);
        typeLookup.put(units, dataType);

    }

    /**
     * Units that were never registered, including null, resolve to STRING.
     */
    public ErdcDataType lookupUnitType(String units) {
        if (units == null) {
            units = "";
        }
        ErdcDataType type = typeLookup.get(units);
        if (type == null) {
            return ErdcDataType.STRING;
        }
        return type;
    }

    public void setLegendPosition(int position) {
        legendPosition = position;
    }

    public int getLegendPosition() {
        return legendPosition;
    }

    /**
     * The search starts from the current time, so the result is now when there are no points or
     * when every point lies in the future. Every point of every series is parsed, one formatter
     * per point.
     */
    public String getEarliestTimeOfAllSeries() {
        Calendar earliest = Calendar.getInstance();
        for (Series series : seriesList) {
            for (DataPoint point : series.getSeries()) {
                Calendar test = parseCalendar(point);
                if (test.before(earliest)) {
                    earliest = test;
                }
            }
        }
        return formatCalendar(earliest);
    }

    private String formatCalendar(Calendar earliest) {
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        return formatter.format(earliest.getTime());
    }

    /**
     * The result is the formatter's own calendar, which parse sets to the parsed time. A parse
     * failure is logged rather than thrown.
     */
    private Calendar parseCalendar(DataPoint point) {
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        try {
            formatter.parse(point.getDataX());
        } catch (ParseException e) {
            StackLogger.error(this, e, "Can't parse data point date.");
        }
        return formatter.getCalendar();
    }

    /**
     * Returns 0 when there are no series.
     */
    public int getMaxPointsInSeries() {
        int max = 0;
        for (Series series : seriesList) {
            int seriesSize = series.getSeries().size();
            if (max < seriesSize) {
                max = seriesSize;
            }
        }
        return max;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    /**
     * Replaces the series list with the formatter's output and relabels the left axis with the
     * formatter's new unit name.
     */
    public void formatKBSeries() {
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        this.setSeriesList(formatter.format(getSeriesList()));
        this.setLeftAxisLabel(formatter.getNewUnit());
    }

    public Integer getGanttVerticalSize() {
        return ganttVerticalSize;
    }

    public void setGanttVerticalSize(Integer ganttVerticalSize) {
        this.ganttVerticalSize = ganttVerticalSize;
    }

    /**
     * Starts at 0, so series whose peak is zero or negative never raise the result. Peaks are
     * rounded up, so 0.1 yields 1.
     */
    private int findMaximum() {
        int max = 0;
        for (Series series : seriesList) {
            int val = (int) Math.ceil(series.getMaximumPositiveYValue());
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    public void setInfoMessage(String message) {
        infoMessage = message;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    /**
     * A null or empty message leaves series rendering in effect.
     */
    public boolean shouldRenderInfoMessageInsteadOfSeries() {
        return infoMessage != null && !infoMessage.isEmpty();
    }
}
