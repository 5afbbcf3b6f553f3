/*
 * Supplies the available ECBs query to the inherited NrmGraphGenerator flow through getQuery and
 * names the series; no units are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmAvailableECBsQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmAvailableECBs extends NrmGraphGenerator {
    public GraphNrmAvailableECBs() {
        setSeriesName("Available ECBs");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmAvailableECBsQuery();
    }

}
