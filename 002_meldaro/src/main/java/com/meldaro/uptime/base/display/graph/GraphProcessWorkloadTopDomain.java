/*
 * Workload graph of the top 10 entries sorted by gid, titled Domain.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadTopDomain extends GraphProcessWorkload {

	public GraphProcessWorkloadTopDomain() {
		setTitle("Workload Top 10 - Domain");
		setSortByColumn("gid");
		setTopCount(10);
	}
	
}
