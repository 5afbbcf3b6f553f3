/*
 * Supplies the abended thread count query to the inherited NrmGraphGenerator flow through getQuery
 * and names the series; no units are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmAbendedThreadCountQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmAbendedThreadCount extends NrmGraphGenerator {
    public GraphNrmAbendedThreadCount() {
        setSeriesName("Abended Thread Count");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmAbendedThreadCountQuery();
    }

}
