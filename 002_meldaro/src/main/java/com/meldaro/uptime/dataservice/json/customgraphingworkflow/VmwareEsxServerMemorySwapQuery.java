/*
 * Ties the memory swap workflow to VmwareEsxServerMemorySwapConfiguration, created anew per
 * getConfig call, under a fixed query name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerMemorySwapQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerMemorySwapConfiguration();
	}

	@Override
	public String getName() {
		return "VMWARE_ESX_SERVER_MEMORY_SWAP_QUERY";
	}
}
