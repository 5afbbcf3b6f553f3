/*
 * Configures the workload graph to sort by proc_name with a process title and the graph selection
 * list applied.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadProcess extends GraphProcessWorkload {
    
    public GraphProcessWorkloadProcess () {
        setSortByColumn("proc_name");
        setTitle("Workload by Process");
        setSetGraphSelectList(true);
    }
    
}
