package com.meldaro.uptime.base.display.graph;

/**
 * Displays the workload of the top 10 process domains.
 */
public class GraphProcessWorkloadTopDomain extends GraphProcessWorkload {
    /**
     * Constructor.
     */
    public GraphProcessWorkloadTopDomain() {
        super();
        // The column name below is the one the top-ten list is sorted and grouped by.
        setTitle("Workload by Domain");
        // This needs to be the actual name of the DB column.
        setSortByColumn("gid");
        setTopCount(10);
    }
}
