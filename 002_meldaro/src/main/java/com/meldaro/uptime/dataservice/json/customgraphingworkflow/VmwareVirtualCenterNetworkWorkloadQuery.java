/*
 * Registers the virtual-center network workload query under a fixed name and builds a new network
 * workload configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterNetworkWorkloadQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterNetworkWorkloadConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_NETWORK_WORKLOAD_QUERY";
	}
    
  	
  	
}
