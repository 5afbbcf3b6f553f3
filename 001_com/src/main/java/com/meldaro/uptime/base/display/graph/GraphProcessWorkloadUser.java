package com.meldaro.uptime.base.display.graph;

/**
 * Displays the worload of the specified process user.
 */
public class GraphProcessWorkloadUser extends GraphProcessWorkload {
    /**
     * Constructor.
     */
    public GraphProcessWorkloadUser() {
        super();
        // This needs to be the actual name of the DB column.
        setSortByColumn("ps_uid");
        setTitle("Workload by User");
        // Unlike the top-ten graphs, no top count is set; the user picks entries from the select
        // list instead.
        setSetGraphSelectList(true);
    }
}
