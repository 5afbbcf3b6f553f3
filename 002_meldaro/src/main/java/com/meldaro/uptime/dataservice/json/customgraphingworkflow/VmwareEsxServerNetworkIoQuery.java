/*
 * Plugs the network I/O configuration into the inherited custom-graphing query, creating a new
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerNetworkIoQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerNetworkIoConfiguration(); 
	}
	
	@Override
	public String getName() {
    	return "VMWARE_ESX_SERVER_NETWORK_IO_QUERY";
	}
}
