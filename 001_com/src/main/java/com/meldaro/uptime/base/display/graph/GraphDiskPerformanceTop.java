/*
 * Caps the disk performance query at the top 10 results and graphs only the selected column,
 * without the parent's six-column expansion of "all".
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

import java.util.ArrayList;

public class GraphDiskPerformanceTop extends GraphDiskPerformance {
	@Override
	protected void setQueryLimit(TableColumnsLoader query) {
		query.setTopCount(10);
	}

	@Override
	protected ArrayList<String> getColumnsToGraph(String graphColumn) {
		ArrayList<String> columns = new ArrayList<String>();
		columns.add(graphColumn);
		return columns;
	}

}
