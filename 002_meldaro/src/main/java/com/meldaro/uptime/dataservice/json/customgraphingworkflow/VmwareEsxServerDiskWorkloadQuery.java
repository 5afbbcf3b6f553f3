/*
 * Ties the disk workload workflow to VmwareEsxServerDiskWorkloadConfiguration, built anew per
 * getConfig call, under a fixed query name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerDiskWorkloadQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerDiskWorkloadConfiguration();
	}

	@Override
	public String getName() {
		return "VMWARE_ESX_SERVER_DISK_WORKLOAD_QUERY";
	}
}
