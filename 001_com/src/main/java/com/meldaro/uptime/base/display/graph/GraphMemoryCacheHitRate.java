/*
 * Graphs read_cache and write_cache from the cpustats group through the shared helpers, titled
 * Cache Hit Rate with % as the axis unit.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphMemoryCacheHitRate extends GraphGenerator {

	@Override
	public DataContainer process() {
		TableColumnsLoader query = getSimpleQuery("", "read_cache", "write_cache");
		query.setPerfGroup("cpustats");
		setGraphData(query, "Cache Hit Rate", "%");
		return graphData;
	}
}
