/*
 * Loads session series with a UserSessionsLoader set up from the standard parameters and adds
 * every returned series unchanged to graphData. It then labels a Sessions graph whose left axis
 * starts at zero and scales only its maximum automatically.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.UserSessionsLoader;

import java.util.List;

/**
 * Generate graph data for the graph displaying currently running user sessions
 * over the selected timespan.
 */
public class GraphUserSessions extends GraphGenerator {

	@Override
	public DataContainer process() {
		UserSessionsLoader query = new UserSessionsLoader();
		setStandardParameters(query);
		// An empty result leaves the graph without series, but the headers and axis are still set.
		List<Series> results = query.queryGetSeriesList();
		for(Series s : results) {
			graphData.addSeries(s);
		}
		graphData.setHeaderLine1("Sessions");
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		graphData.setLeftAxisLabel("Number of Sessions");
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomaticMaximum(true);
		graphData.setLeftAxisAutomaticMinimum(false);
		return graphData;
	}

}
