/*
 * Runs the same cpustats query on read_cache and write_cache as the other cache hit rate graph,
 * but labels the axis number / second instead of %.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphMemoryCacheHitRateWindows extends GraphGenerator {

	@Override
	public DataContainer process() {
		TableColumnsLoader query = getSimpleQuery("", "read_cache", "write_cache");
		query.setPerfGroup("cpustats");
		setGraphData(query, "Cache Hit Rate", "number / second");
		return graphData;
	}
}
