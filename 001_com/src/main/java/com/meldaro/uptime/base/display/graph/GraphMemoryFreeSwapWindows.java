/*
 * Graphs the free_swap column from the cpustats perf group as a page file use chart. It builds the
 * query by hand instead of through getSimpleQuery. Every returned series is added to the shared
 * graphData before the header and axis settings are applied.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

public class GraphMemoryFreeSwapWindows extends GraphGenerator {
    
    @Override
    public DataContainer process() {
        
        TableColumnsLoader query = new TableColumnsLoader();
        
        setStandardParameters(query);
        
        // An empty table name is passed, as in the other cpustats graphs here, rather than a
        // suffix such as _netstats.
        query.setTable("");
        
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("free_swap");
        query.setColumns(columns);

        query.setPerfGroup("cpustats");
        List<Series> results = null;
        results = query.queryGetSeriesList();

        for (Series s : results) {
            graphData.addSeries(s);
        }

        graphData.setHeaderLine1("Page File Use");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("%");
        // Both automatic limits are switched off so the explicit 0 to 100 range set below holds
        // whatever the data contains.
        graphData.setLeftAxisAutomaticMaximum(false);
        graphData.setLeftAxisAutomaticMinimum(false);
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisMaximum(100);
        return graphData;
    }
    
}
