/*
 * Plugs the allocated server processes query into the inherited NrmGraphGenerator flow through
 * getQuery, and names the series in the constructor without setting units.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmAllocatedServerProcessesQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmAllocatedServerProcesses extends NrmGraphGenerator {
    public GraphNrmAllocatedServerProcesses() {
        setSeriesName("Allocated Server Processes");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmAllocatedServerProcessesQuery();
    }

}
