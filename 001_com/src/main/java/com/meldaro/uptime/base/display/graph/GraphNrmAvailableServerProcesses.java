/*
 * Plugs the available server processes query into the inherited NrmGraphGenerator flow through
 * getQuery, and names the series in the constructor without setting units.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmAvailableServerProcessesQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmAvailableServerProcesses extends NrmGraphGenerator {
    public GraphNrmAvailableServerProcesses() {
        setSeriesName("Available Server Processes");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmAvailableServerProcessesQuery();
    }
}
