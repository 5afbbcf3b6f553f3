/*
 * Builds the volume-statistics graph. It copies the read, write and graphType options and the
 * graph selection list from getParameters() into a VXVMLoader, and adds each series the loader
 * returns to graphData. It then sets the headers and legend, and a left axis fixed to start at
 * zero whose label depends on the graph type.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;

import java.util.List;
import java.util.Map;

public class GraphVXVMStats extends GraphGenerator {

	@Override
	public DataContainer process() {
		Map<String, String> misc = getParameters().getMiscellaneous();
		VXVMLoader query = new VXVMLoader();
		setStandardParameters(query);
		query.setReadParam(misc.get("read"));
		query.setWriteParam(misc.get("write"));
		String type = misc.get("graphType");
		query.setTypeParam(type);
		query.setGraphSelectList(getParameters().getGraphSelectList());
		List<Series> results = query.queryGetSeriesList();
		for (Series series : results) {
			graphData.addSeries(series);
		}
		graphData.setDisplayHeader(true);
		graphData.setHeaderLine1("VXVol Stats");
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		
		//Set the Left Axis Label - Handle each type explicitly.
		if ("io_operations".equals(type)) {
			graphData.setLeftAxisLabel("ops/s");
		} else if ("block_throughput".equals(type)) {
			graphData.setLeftAxisLabel("blocks/s");
		} else if ("average_service_time".equals(type)) {
			graphData.setLeftAxisLabel("ms");
		}
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomaticMinimum(false);
		
		//Return the Data
		return graphData;
	}
}
