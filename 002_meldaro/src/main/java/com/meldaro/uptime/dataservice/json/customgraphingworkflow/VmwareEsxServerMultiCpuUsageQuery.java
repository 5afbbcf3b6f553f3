/*
 * Plugs the multi-CPU usage configuration into the inherited custom-graphing query, creating a new
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerMultiCpuUsageQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerMultiCpuUsageConfiguration(); 
	}
	
	@Override
	public String getName() {
    	return "VMWARE_ESX_SERVER_MULTI_CPU_USAGE_QUERY";
	}
}
