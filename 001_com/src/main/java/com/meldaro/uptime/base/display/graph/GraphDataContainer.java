package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Container that holds all the graph data. A graph can have one or more series of data.
 *
 */
public class GraphDataContainer extends DataContainer {
    private Logger logger = LogManager.getLogger(GraphDataContainer.class);

    private List<Series> seriesList;

    private boolean displayLegend = true;
    private boolean displayHeader = true;

    private String headerLine1 = null;
    private String headerLine2 = null;

    /**
     * -1 is the "unset" marker; getLeftAxisMaximum falls back to the series data only while the
     * maximum still holds it.
     */
    private int leftAxisMinimum = -1;
    private int leftAxisMaximum = -1;
    private Double leftAxisIncrement = 1.0;
    private boolean leftAxisAutomaticMinimum = true;
    private boolean leftAxisAutomaticMaximum = true;

    private String leftAxisLabel = null;
    /**
     * Legend position is stored and returned as given; its meaning is left to whoever draws the
     * graph.
     */
    private int legendPosition = 1;
    private Set<String> axesUnits = new TreeSet<>();
    /**
     * Keyed by unit name, so adding the same unit twice keeps one entry in axesUnits and the last
     * type given wins here.
     */
    private Map<String, Integer> typeLookup = new TreeMap<>();

    private Integer ganttVerticalSize = 2;

    /**
     * Creates a new Container to hold all the data points, axis config and labels for graph.
     */
    public GraphDataContainer() {
        seriesList = new ArrayList<>();
    }

    /**
     * Adds a new series with the data collected from the query result.
     * @param seriesData series that should be added to the graph
     */
    public void addSeries(Series seriesData) {
        seriesList.add(seriesData);
    }

    /**
     * @return List of all the all the series to be drawn in the graph.
     */
    public List<Series> getSeriesList() {
        return seriesList;
    }

    /**
     * @return the count of series contained in the graph.
     */
    public int getSeriesCount() {
        return seriesList.size();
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
     * True only when both minimum and maximum are automatic; setting one of them false alone makes
     * this false.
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
     * Outside stacked-area graphs an unset maximum (-1) is computed from the data on each call;
     * stacked-area graphs return the stored value, even -1.
     */
    public int getLeftAxisMaximum() {
        if (!isStackedArea() && leftAxisMaximum == -1) {
            return findMaximum();
        }
        return leftAxisMaximum;
    }

    public void setLeftAxisMaximum(int maxLeftAxis) {
        this.leftAxisMaximum = maxLeftAxis;
    }

    public int getLeftAxisMinimum() {
        return leftAxisMinimum;
    }

    public void setLeftAxisMinimum(int minLeftAxis) {
        this.leftAxisMinimum = minLeftAxis;
    }

    /**
     * Non-stacked graphs always report a fixed maximum, whatever the flag holds, because
     * getLeftAxisMaximum supplies a value for them.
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
     * @return List of the different types of units in the series data
     */
    public List<String> getAxesUnits() {
        List<String> results = new ArrayList<>();
        for (String axis : axesUnits) {
            results.add(axis);
        }
        return results;
    }

    /**
     * Adds a type of unit to be part of this graph.
     * @param units Name of the unit
     * @param type Index of the unit
     */
    public void addAxisUnits(String units, int type) {
        axesUnits.add(units);
        typeLookup.put(units, type);
    }

    /**
     * Finds the index of a specified unit type.
     * @param units Name of the unit
     * @return index of the unit or 0 if not found
     */
    public int lookupUnitType(String units) {
        if (units == null) {
            units = "";
        }
        Integer type = typeLookup.get(units);
        if (type == null) {
            return 0;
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
     * Looks through the series and finds the earliest point.
     * @return Earliest time in any series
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
     * A date that fails to parse is only logged; the formatter's calendar is returned anyway, so
     * its value for that point is not the point's date.
     */
    private Calendar parseCalendar(DataPoint point) {
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        try {
            formatter.parse(point.getDataX());
        } catch (ParseException e) {
            logger.error("Can't parse data point date.", e);
        }

        return formatter.getCalendar();
    }

    /**
     * @return Largest number of points contained in any one series.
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

    /**
     * Will override previous series list
     * @param seriesList
     */
    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    public void formatKBSeries() {
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        setSeriesList(formatter.format(getSeriesList()));
        setLeftAxisLabel(formatter.getNewUnit());
    }

    public Integer getGanttVerticalSize() {
        return ganttVerticalSize;
    }

    public void setGanttVerticalSize(Integer ganttVerticalSize) {
        this.ganttVerticalSize = ganttVerticalSize;
    }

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
}
