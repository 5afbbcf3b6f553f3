/*
 * Base for the workload graphs; the subclasses shown here differ only in the sort column, title
 * and selection list flag set in their constructors. process builds a _psinfo query on the column
 * from getGraphColumn, sorted by sortByColumn and optionally limited by topCount. It rescales
 * memory columns through the kilobyte formatter, adds the series, then sets headers and axis. The
 * formatter is shared state: setupAxis reads the unit abbreviation it chose, so formatResults must
 * run before setupAxis.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphProcessWorkload extends GraphGenerator {

    /**
     * One formatter per graph instance; its unit abbreviation is only meaningful after format has
     * run on mem_used or rss data.
     */
    private SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
    private String sortByColumn;
    private String title;
    /**
     * Off by default; all three subclasses shown here switch it on in their constructors.
     */
    private boolean setGraphSelectList = false;
    /**
     * Null means no top count is passed to the query.
     */
    private Integer topCount = null;

    @Override
    public DataContainer process() {

        TableColumnsLoader query = new TableColumnsLoader();
        setStandardParameters(query);
        query.setTable("_psinfo");
        if (setGraphSelectList) {
            setGraphSelectList(query);
        }
        String graphColumn = getGraphColumn();
        query.setColumns(singleColumnList(graphColumn));
        query.setPerfGroup("psinfo");
        query.setSortByColumn(sortByColumn);
        if (topCount != null) {
            query.setTopCount(topCount);
        }
        query.setSumIdenticalTimestamps(true);
        List<Series> results = formatResults(query, graphColumn);
        for (Series s : results) {
            graphData.addSeries(s);
        }

        setupHeaderLines();
        setupAxis(graphColumn);

        return graphData;
    }

    private List<Series> formatResults(TableColumnsLoader query, String graphColumn) {
        List<Series> results = query.queryGetSeriesList();

        // Only the memory columns mem_used and rss are rescaled, and the formatter's returned list
        // replaces the raw results.
        if (graphColumn.equals("mem_used") || graphColumn.equals("rss")) {
            results = formatter.format(results);
        }
        return results;
    }

    private ArrayList<String> singleColumnList(String graphColumn) {
        ArrayList<String> columns = new ArrayList<String>();
        columns.add(graphColumn);
        return columns;
    }

    private void setupAxis(String graphColumn) {
        if (graphColumn.equals("mem_used") || graphColumn.equals("rss")) {
            // Uses the abbreviation the formatter picked in formatResults. cpu_usage gets %, and
            // any other column leaves the label unset here.
            graphData.setLeftAxisLabel(formatter.getNewUnitAbbreviation());
        } else if (graphColumn.equals("cpu_usage")) {
            graphData.setLeftAxisLabel("%");
        }
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomatic(true);
        graphData.setSynchronousStackedArea();

        // Runs after the series are added in process, since both helpers read the series list from
        // graphData.
        if (maxYValueLessThan1()) {
            graphData.setLeftAxisIncrement(getSmallLeftAxisIncrement());
        }
    }

    /**
     * True only when every series stays below 1; an empty series list also gives true.
     */
    protected boolean maxYValueLessThan1() {
        List<Series> seriesList = graphData.getSeriesList();
        for (Series series : seriesList) {
            if (series.getMaximumPositiveYValue() >= 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sums each series' maximum rather than taking the largest, since stacked series together
     * reach at most that sum. For example, maxima of 0.2 and 0.3 give 0.5, so the step is 0.05.
     */
    protected double getSmallLeftAxisIncrement() {
        List<Series> seriesList = graphData.getSeriesList();
        double max = 0;
        for (Series series : seriesList) {
            max += series.getMaximumPositiveYValue();
        }
        return max / 10;
    }

    private void setupHeaderLines() {
        graphData.setHeaderLine1(title);
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
    }

    public void setSortByColumn(String sortByColumn) {
        this.sortByColumn = sortByColumn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSetGraphSelectList(boolean setGraphSelectList) {
        this.setGraphSelectList = setGraphSelectList;
    }

    public void setTopCount(Integer topCount) {
        this.topCount = topCount;
    }

}
