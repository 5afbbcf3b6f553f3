/*
 * Graphs used memory for the current entity over the graph's time range. It runs
 * FreeMemorySeriesQuery with free memory turned off and passes the series to setGraphData with
 * "Memory Used" and "MB".
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates a graph used memory (Memory used (total) - memory used (free)).
 */
public class GraphUsedMemory extends GraphGenerator {
    /**
     * Generates the graph data container.
     */
    @Override
    public DataContainer process() {
        List<Series> seriesList = getMemorySeries();
        setGraphData(seriesList, "Memory Used", "MB");
        return graphData;
    }

    private List<Series> getMemorySeries() {
        FreeMemorySeriesQuery freeMemorySeries = new FreeMemorySeriesQuery();
        freeMemorySeries.setStart(getStart());
        freeMemorySeries.setEnd(getEnd());
        freeMemorySeries.setEntity(getCurrentEntity());
        freeMemorySeries.setShowFreeMemory(false);

        // The empty list stays in place when the query throws SQLException, so process then builds
        // a graph with no series.
        List<Series> seriesList = new ArrayList<Series>();
        try {
            seriesList = freeMemorySeries.queryGetSeriesList();
        } catch (SQLException e) {
        }

        return seriesList;
    }
}
