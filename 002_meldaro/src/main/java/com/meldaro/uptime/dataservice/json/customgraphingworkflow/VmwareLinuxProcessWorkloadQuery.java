/*
 * Names the Linux process workload query and returns a new VmwareLinuxProcessWorkloadConfiguration
 * on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareLinuxProcessWorkloadQuery extends CustomGraphingWorkflowQuery {
	
	protected CustomGraphingConfig getConfig() {
		return new VmwareLinuxProcessWorkloadConfiguration();
	}

	public String getName() {
		return "VMWARE_LINUX_PROCESS_WORKLOAD_QUERY";
	}
}
