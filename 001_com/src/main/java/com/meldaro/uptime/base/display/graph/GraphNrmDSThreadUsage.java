/*
 * Supplies the DS thread usage query to the inherited NrmGraphGenerator flow through getQuery and
 * names the series; no units are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmDSThreadUsageQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmDSThreadUsage extends NrmGraphGenerator {
    public GraphNrmDSThreadUsage() {
        setSeriesName("DS Thread Usage");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmDSThreadUsageQuery();
    }

}
