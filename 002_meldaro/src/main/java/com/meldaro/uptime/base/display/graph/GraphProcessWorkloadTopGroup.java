/*
 * Workload graph of the top 10 entries sorted by gid, titled Group.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadTopGroup extends GraphProcessWorkload {

	public GraphProcessWorkloadTopGroup() {
		setTitle("Workload Top 10 - Group");
		setSortByColumn("gid");
		setTopCount(10);
	}
	
}
