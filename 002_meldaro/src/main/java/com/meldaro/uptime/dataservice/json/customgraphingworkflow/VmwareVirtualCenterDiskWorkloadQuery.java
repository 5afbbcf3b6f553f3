/*
 * Registers the virtual-center disk workload query under a fixed name and builds a new disk
 * workload configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterDiskWorkloadQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterDiskWorkloadConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_DISK_WORKLOAD_QUERY";
	}
    
  	
  	
}
