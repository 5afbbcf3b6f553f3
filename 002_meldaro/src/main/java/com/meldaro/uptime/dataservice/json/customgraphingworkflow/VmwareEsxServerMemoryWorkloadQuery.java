/*
 * Plugs the memory workload configuration into the inherited custom-graphing query, building a new
 * configuration on every getConfig call and reporting a fixed name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerMemoryWorkloadQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerMemoryWorkloadConfiguration(); 
	}
	
	@Override
	public String getName() {
    	return "VMWARE_ESX_SERVER_MEMORY_WORKLOAD_QUERY";
	}
}
