/*
 * Registers the virtual-center CPU workload query under a fixed name and builds a new CPU workload
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterCpuWorkloadQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterCpuWorkloadConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_CPU_WORKLOAD_QUERY";
	}
    
  	
  	
}
