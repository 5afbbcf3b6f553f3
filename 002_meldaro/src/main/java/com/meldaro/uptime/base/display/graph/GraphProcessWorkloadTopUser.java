/*
 * Workload graph of the top 10 entries sorted by ps_uid, titled User.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadTopUser extends GraphProcessWorkload {

	public GraphProcessWorkloadTopUser() {
		setTitle("Workload Top 10 - User");
		setSortByColumn("ps_uid");
		setTopCount(10);
	}
	
}
