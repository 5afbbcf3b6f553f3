/*
 * Workload graph of the top 10 entries sorted by proc_name, titled Process Name.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphProcessWorkloadTopProcess extends GraphProcessWorkload {

	public GraphProcessWorkloadTopProcess() {
		setTitle("Workload Top 10 - Process Name");
		setSortByColumn("proc_name");
		setTopCount(10);
	}
	
}
