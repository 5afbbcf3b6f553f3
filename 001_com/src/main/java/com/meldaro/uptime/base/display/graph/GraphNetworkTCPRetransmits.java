/*
 * Graphs the tcp_retrans column from the netstats perf group with an empty table name, taking the
 * axis units from that parameter's metadata rather than a fixed label.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;

public class GraphNetworkTCPRetransmits extends GraphGenerator {

    @Override
    public DataContainer process() {

        TableColumnsLoader query = getSimpleQuery("", "tcp_retrans");
        query.setPerfGroup("netstats");
        setGraphData(query, "TCP Retransmits", getParameterUnitsByNameAndGroup("netstats", "tcp_retrans"));
        
        return graphData;
    }

}
