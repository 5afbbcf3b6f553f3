/*
 * Produces the Memory Used graph by running a FreeMemorySeriesQuery for the current entity over
 * the generator's start and end, with free memory display switched off. Its series go to
 * setGraphData with the title and an MB axis label.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;

import java.util.List;

public class GraphUsedMemory extends GraphGenerator {

    public GraphUsedMemory() {
    }

    @Override
    public DataContainer process() {

        List<Series> seriesList = getMemorySeries();
        setGraphData(seriesList, "Memory Used", "MB");
        return graphData;
    }

    private List<Series> getMemorySeries() {
        FreeMemorySeriesQuery loader = getFreeMemorySeriesLoader();
        return loader.queryGetSeriesList();
    }

    private FreeMemorySeriesQuery getFreeMemorySeriesLoader() {
        FreeMemorySeriesQuery freeMemLoader = new FreeMemorySeriesQuery();
        // Start and end come from the generator, so the query covers the selected timespan.
        freeMemLoader.setStart(this.getStart());
        freeMemLoader.setEnd(this.getEnd());
        freeMemLoader.setEntity(this.getCurrentEntity());
        freeMemLoader.setShowFreeMemory(false);
        return freeMemLoader;
    }

}
