/*
 * Graphs the num_procs column from the cpustats perf group, building the query by hand so the axis
 * can be set directly. Each returned series is added to the shared graphData, then the header with
 * its date range is set. The axis is configured last.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;
import java.util.List;

public class GraphProcessNumber extends GraphGenerator {

    @Override
    public DataContainer process() {
        
        TableColumnsLoader query = new TableColumnsLoader();

        setStandardParameters(query);
        
        query.setTable("");
        
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("num_procs");
        query.setColumns(columns);

        query.setPerfGroup("cpustats");
        List<Series> results = null;
        
            results = query.queryGetSeriesList();

        for (Series s : results) {
            graphData.addSeries(s);
        }

        graphData.setHeaderLine1("Number of Processes");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("Number of Processes");
        graphData.setLeftAxisMinimum(0);
        // Process counts are whole numbers, so the axis steps by one from a minimum of zero.
        graphData.setLeftAxisIncrement(1.0);
        graphData.setLeftAxisAutomatic(true);
        return graphData;
    }

}
