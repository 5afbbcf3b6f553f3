/*
 * Builds the process-count graph: a TableColumnsLoader gets the standard parameters, then is
 * narrowed to the num_procs column of the cpustats group with an empty table suffix. Its results
 * are added to the graph before the headers and a zero-based automatic left axis are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;

/**
 * Generate graph data for the graph displaying the number of processes over the
 * selected timespan.
 */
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
		addQueryResultsToGraph(query);
		graphData.setHeaderLine1("Number of Processes");
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		graphData.setLeftAxisLabel("Number of Processes");
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomatic(true);
		return graphData;
	}

}
