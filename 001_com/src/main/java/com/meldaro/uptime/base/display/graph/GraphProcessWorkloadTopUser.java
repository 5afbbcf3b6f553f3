package com.meldaro.uptime.base.display.graph;

/**
 * Displays the workload of the top 10 processes users.
 */
public class GraphProcessWorkloadTopUser extends GraphProcessWorkload {
    /**
     * Constructor.
     */
    public GraphProcessWorkloadTopUser() {
        super();
        // The column name below is the one the top-ten list is sorted and grouped by.
        setTitle("Top 10 Workload by User");
        // This needs to be the actual name of the DB column.
        setSortByColumn("ps_uid");
        setTopCount(10);
    }
}
