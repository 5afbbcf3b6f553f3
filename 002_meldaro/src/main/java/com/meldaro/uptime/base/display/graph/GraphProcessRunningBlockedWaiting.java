package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

/**
 * Generate graph data for the graph displaying the number of Processes Running,
 * Blocked, and Waiting over the selected timespan.
 */
public class GraphProcessRunningBlockedWaiting extends GraphGenerator {

	@Override
	public DataContainer process() {
		// Table is the empty name, followed by the three column names, each plotted as its own
		// series.
		TableColumnsLoader query = getSimpleQuery("", "proc_read", "proc_write", "proc_block");
		query.setPerfGroup("cpustats");
		// Header title comes first and the left axis label second.
		setGraphData(query, "Processes Running, Blocked, Waiting", "Number of Processes");
		return graphData;
	}

}
