/*
 * Builds the login history graph from the session_count column of the _whoin table in the cpustats
 * group, sorted by username. Its left axis is fixed at zero, and only the maximum scales
 * automatically.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;

/**
 * Generate graph data for the graph displaying User Login History over the
 * selected timespan.
 */
public class GraphUserLoginHistory extends GraphGenerator {

	@Override
	public DataContainer process() {
		TableColumnsLoader query = new TableColumnsLoader();
		setStandardParameters(query);
		query.setTable("_whoin");
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("session_count");
		query.setColumns(columns);
		query.setPerfGroup("cpustats");
		query.setSortByColumn("username");
		addQueryResultsToGraph(query);
		graphData.setHeaderLine1("Login History");
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		graphData.setLeftAxisLabel("Number of Sessions");
		graphData.setLeftAxisMinimum(0);
		// Only the maximum is automatic, so the minimum of zero holds even when every session
		// count is high.
		graphData.setLeftAxisAutomaticMaximum(true);
		graphData.setLeftAxisAutomaticMinimum(false);
		return graphData;
	}

}
