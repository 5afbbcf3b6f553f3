/*
 * Names the Linux network errors query and returns a new VmwareLinuxNetworkErrorsConfiguration on
 * every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareLinuxNetworkErrorsQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareLinuxNetworkErrorsConfiguration();
	}

	@Override
	public String getName() {
		return "VMWARE_LINUX_NETWORK_ERRORS_QUERY";
	}
}
