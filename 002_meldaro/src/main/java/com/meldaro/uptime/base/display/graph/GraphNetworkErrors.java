/*
 * Graphs in_errors, out_errors and collisions from _netstats for the selected interfaces, sorted
 * by interface name. The left axis carries the unit of in_errors for all three series.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphNetworkErrors extends GraphGenerator {
    @Override
    public DataContainer process() {
        TableColumnsLoader query = getSimpleQuery("_netstats", "in_errors", "out_errors", "collisions");
        query.setPerfGroup("netstats");
        query.setSortByColumn("iface_name");
        setGraphSelectList(query);
        setGraphData(query, "Network Errors", getParameterUnitsByNameAndGroup("netstats", "in_errors"));
        return graphData;
    }
}
