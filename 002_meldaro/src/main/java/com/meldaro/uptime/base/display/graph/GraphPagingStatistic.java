/*
 * Builds the paging statistics graph from a PagingStatisticQuery, using the standard entity and
 * date range, a fixed "number/sec" label and a zero minimum with automatic axis flags.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;

import java.util.List;

public class GraphPagingStatistic extends GraphGenerator {

    @Override
    public DataContainer process() {
        PagingStatisticQuery query = getQuery();
        // Runs after getQuery, so any query returned by an override also receives the entity and
        // dates.
        setStandardParameters(query);
        List<Series> results = query.queryGetSeriesList();
        for (Series s : results) {
            graphData.addSeries(s);
        }
        graphData.setHeaderLine1("Paging Statistics");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("number/sec");
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomatic(true);
        return graphData;
    }

    /**
     * A protected factory, so subclasses can supply a different query and reuse the rest of
     * process.
     */
    protected PagingStatisticQuery getQuery() {
        return new PagingStatisticQuery();
    }
}
