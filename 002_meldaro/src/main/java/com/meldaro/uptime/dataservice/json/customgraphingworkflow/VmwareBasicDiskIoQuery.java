/*
 * Names the basic disk I/O workflow query and supplies a fresh VmwareBasicDiskIoConfiguration each
 * time getConfig is called.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareBasicDiskIoQuery extends CustomGraphingWorkflowQuery {
    public VmwareBasicDiskIoQuery() {
        super();
    }

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareBasicDiskIoConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_BASIC_DISK_IO_QUERY";
    }
}
