/*
 * Names the Linux disk I/O query and returns a new VmwareLinuxDiskIoConfiguration on every
 * getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareLinuxDiskIoQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareLinuxDiskIoConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_LINUX_DISK_IO_QUERY";
    }
}
