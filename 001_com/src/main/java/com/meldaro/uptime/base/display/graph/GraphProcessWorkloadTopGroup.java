package com.meldaro.uptime.base.display.graph;

/**
 * Displays the worload of the top 10 process groups.
 */
public class GraphProcessWorkloadTopGroup extends GraphProcessWorkload {
    /**
     * Constructor.
     */
    public GraphProcessWorkloadTopGroup() {
        super();
        // The column name below is the one the top-ten list is sorted and grouped by.
        setTitle("Workload by Group");
        // This needs to be the actual name of the DB column.
        setSortByColumn("gid");
        setTopCount(10);
    }
}
