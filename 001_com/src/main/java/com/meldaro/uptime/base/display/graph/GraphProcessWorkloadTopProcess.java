package com.meldaro.uptime.base.display.graph;

/**
 * Displays the workload of the top 10 processes.
 */
public class GraphProcessWorkloadTopProcess extends GraphProcessWorkload {
    /**
     * Constructor.
     */
    public GraphProcessWorkloadTopProcess() {
        super();
        // The column name below is the one the top-ten list is sorted and grouped by.
        setTitle("Top 10 Workload by Process");
        // This needs to be the actual name of the DB column.
        setSortByColumn("proc_name");
        setTopCount(10);
    }
}
