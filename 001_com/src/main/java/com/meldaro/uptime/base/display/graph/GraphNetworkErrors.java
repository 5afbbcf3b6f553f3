/*
 * Graphs input errors, output errors and collisions from the _netstats table, sorted by
 * iface_name, with axis units taken from the in_errors parameter metadata and whole-number axis
 * steps.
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
        // The selection list is applied to the query before setGraphData runs it.
        setGraphSelectList(query);
        setGraphData(query, "Network Errors", getParameterUnitsByNameAndGroup("netstats", "in_errors"));
        graphData.setLeftAxisIncrement(1.0);

        return graphData;
    }

}
