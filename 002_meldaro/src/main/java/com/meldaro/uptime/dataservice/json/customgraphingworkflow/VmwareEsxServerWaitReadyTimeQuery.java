/*
 * Names the ESX server CPU wait/ready time query and returns a new
 * VmwareEsxServerCpuWaitReadyTimeConfiguration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerWaitReadyTimeQuery extends CustomGraphingWorkflowQuery {

	@Override
	protected CustomGraphingConfig getConfig() {
		return new VmwareEsxServerCpuWaitReadyTimeConfiguration();
	}

	@Override
	public String getName() {
		// The returned name includes CPU, unlike the class name.
		return "VMWARE_ESX_SERVER_CPU_WAITREADYTIME_QUERY";
	}
}
