/*
 * Supplies the packet receive buffers query to the inherited NrmGraphGenerator flow through
 * getQuery and names the series; no units are set.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.queries.NrmPacketReceiveBuffers;
import com.meldaro.uptime.base.display.queries.NrmQuery;

public class GraphNrmPacketReceiveBuffers extends NrmGraphGenerator {
    public GraphNrmPacketReceiveBuffers() {
        setSeriesName("Packet Receive Buffers");
    }

    @Override
    protected NrmQuery getQuery() {
        return new NrmPacketReceiveBuffers();
    }

}
