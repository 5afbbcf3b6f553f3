/*
 * Plugs the network workload configuration into the inherited custom-graphing query, creating a
 * new configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerNetworkWorkloadQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerNetworkWorkloadConfiguration(); 
	}
	
	@Override
	public String getName() {
    	return "VMWARE_ESX_SERVER_NETWORK_WORKLOAD_QUERY";
	}
}
