/*
 * Registers the Windows multi-CPU query under a fixed name and builds a new Windows multi-CPU
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareWindowsMultiCpuQuery extends CustomGraphingWorkflowQuery {
	@Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareWindowsMultiCpuConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_WINDOWS_MULTI_CPU_QUERY";
	}

}
