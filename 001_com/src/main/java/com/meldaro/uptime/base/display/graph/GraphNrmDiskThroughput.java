/*
 * Supplies the disk throughput query to NrmGraphGenerator through getQuery, naming the series and
 * setting KB/s as its units in the constructor.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmDiskThroughputQuery;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmDiskThroughput extends NrmGraphGenerator {
    public GraphNrmDiskThroughput() {
        setSeriesName("Disk Throughput");
        setUnits("KB/s");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmDiskThroughputQuery();
    }

}
