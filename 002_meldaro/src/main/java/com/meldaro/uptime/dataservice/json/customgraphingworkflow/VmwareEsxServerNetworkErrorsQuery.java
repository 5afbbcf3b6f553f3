/*
 * Plugs the network errors configuration into the inherited custom-graphing query, creating a new
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerNetworkErrorsQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerNetworkErrorsConfiguration(); 
	}
	
	@Override
	public String getName() {
    	return "VMWARE_ESX_SERVER_NETWORK_ERRORS_QUERY";
	}
}
