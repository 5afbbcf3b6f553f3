/*
 * Registers the virtual-center memory workload query under a fixed name and builds a new memory
 * workload configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterMemoryWorkloadQuery extends CustomGraphingWorkflowQuery {

    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterMemoryWorkloadConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_MEMORY_WORKLOAD_QUERY";
	}
    
  	
  	
}
