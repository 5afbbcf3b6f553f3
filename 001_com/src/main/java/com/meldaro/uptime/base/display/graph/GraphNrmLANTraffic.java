/*
 * Supplies the LAN traffic query to NrmGraphGenerator through getQuery, naming the series and
 * setting pkts/s as its units in the constructor.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmLANTrafficQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmLANTraffic extends NrmGraphGenerator {
    public GraphNrmLANTraffic() {
        setSeriesName("LAN Traffic");
        setUnits("pkts/s");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmLANTrafficQuery();
    }

}
