/*
 * Registers the Windows disk I/O query under a fixed name and builds a new Windows disk I/O
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareWindowsDiskIoQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareWindowsDiskIoConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_WINDOWS_DISK_IO_QUERY";
	}

}
