/*
 * Reuses the parent's hostname-based subcontent query and changes only its name and the ids
 * source, a new DistinctCpusByEntityIdLoader on each getDistictIdsLoader call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerMultiCpuUsageSubcontentQuery extends VmwareEsxServerByHostnameSubcontentQuery {

	@Override
	public String getName() {
        return "VMWARE_ESX_SERVER_MULTI_CPU_USAGE_SUBCONTENT_QUERY";
    }
	
	@Override
	protected IdsByEntityIdAndStartEndLoader getDistictIdsLoader() {
		return new DistinctCpusByEntityIdLoader();
	}	
}
