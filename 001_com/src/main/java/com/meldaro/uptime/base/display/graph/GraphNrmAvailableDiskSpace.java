/*
 * Supplies the available disk space query to NrmGraphGenerator through getQuery, naming the series
 * and setting KB as its units in the constructor.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmAvailableDiskSpaceQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmAvailableDiskSpace extends NrmGraphGenerator {
    public GraphNrmAvailableDiskSpace() {
        setSeriesName("Available Disk Space");
        setUnits("KB");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmAvailableDiskSpaceQuery();
    }

}
