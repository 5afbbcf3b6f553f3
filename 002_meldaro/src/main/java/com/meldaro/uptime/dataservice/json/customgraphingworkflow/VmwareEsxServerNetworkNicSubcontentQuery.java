/*
 * Reuses the parent's hostname-based subcontent query and changes only its name and the ids
 * source, a new DistinctNicsByEntityIdLoader on each call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerNetworkNicSubcontentQuery extends VmwareEsxServerByHostnameSubcontentQuery {

	@Override
	public String getName() {
        return "VMWARE_ESX_SERVER_NETWORK_NIC_SUBCONTENT_QUERY";
    }
	
	@Override
	protected IdsByEntityIdAndStartEndLoader getDistictIdsLoader() {
		return new DistinctNicsByEntityIdLoader();
	}	
}
