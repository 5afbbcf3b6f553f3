/*
 * Configures the workload graph to sort by gid with a group title and the graph selection list
 * applied.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadGroup extends GraphProcessWorkload {

    public GraphProcessWorkloadGroup () {
        setSortByColumn("gid");
        setTitle("Workload by Group");
        setSetGraphSelectList(true);
    }
    
}
