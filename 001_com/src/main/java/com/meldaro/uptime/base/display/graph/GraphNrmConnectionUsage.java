/*
 * Supplies the connection usage query to the inherited NrmGraphGenerator flow through getQuery and
 * names the series; no units are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmConnectionUsageQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmConnectionUsage extends NrmGraphGenerator {
    public GraphNrmConnectionUsage() {
        setSeriesName("Connection Usage");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmConnectionUsageQuery();
    }

}
