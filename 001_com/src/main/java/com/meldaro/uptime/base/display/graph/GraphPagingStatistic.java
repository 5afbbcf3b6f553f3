/*
 * Graphs paging statistics from a PagingStatisticQuery, adding every returned series to graphData
 * under a number/sec axis starting at zero. The query comes from the overridable getQuery, so
 * subclasses can adjust it before the standard parameters are applied.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;

import java.sql.SQLException;
import java.util.List;

public class GraphPagingStatistic extends GraphGenerator {
    
    @Override
    public DataContainer process() {
        
        PagingStatisticQuery query = getQuery();
        
        setStandardParameters(query);

        List<Series> results;
        try {
            results = query.queryGetSeriesList();
        } catch (SQLException e) {
            // SQLException is checked, so it is wrapped in an unchecked exception to fit the
            // signature of process.
            throw new RuntimeException(e);
        }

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
     * Hook for subclasses; the Windows variant takes this instance and flags it before use.
     */
    protected PagingStatisticQuery getQuery() {
        return new PagingStatisticQuery();
    }
    
}
