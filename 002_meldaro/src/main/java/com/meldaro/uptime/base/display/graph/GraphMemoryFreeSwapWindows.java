/*
 * Graphs the same free_swap column as page file use in percent, with the left axis fixed from 0 to
 * 100.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;

public class GraphMemoryFreeSwapWindows extends GraphGenerator {
    @Override
    public DataContainer process() {
    	TableColumnsLoader query = new TableColumnsLoader();
        setStandardParameters(query);
        query.setTable("");
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("free_swap");
        query.setColumns(columns);
        query.setPerfGroup("cpustats");
        addQueryResultsToGraph(query);
        graphData.setHeaderLine1("Page File Use");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("%");
        // With both flags cleared and 100 stored, getLeftAxisMaximum returns 100 rather than a
        // computed peak.
        graphData.setLeftAxisAutomaticMaximum(false);
        graphData.setLeftAxisAutomaticMinimum(false);
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisMaximum(100);
        return graphData;
    }
}
