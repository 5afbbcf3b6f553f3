/*
 * Configures the workload graph to sort by gid with a domain title and the graph selection list
 * applied.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadDomain extends GraphProcessWorkload {

    public GraphProcessWorkloadDomain () {
        setSortByColumn("gid");
        setTitle("Workload by Domain");
        setSetGraphSelectList(true);
    }
    
}
