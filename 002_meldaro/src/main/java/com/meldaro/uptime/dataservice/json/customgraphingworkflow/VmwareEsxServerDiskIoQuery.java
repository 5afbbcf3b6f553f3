/*
 * Ties the disk I/O graphing workflow to VmwareEsxServerDiskIoConfiguration, building a new
 * instance on each getConfig call. It names the query with a fixed identifier.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerDiskIoQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareEsxServerDiskIoConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_ESX_SERVER_DISK_IO_QUERY";
    }
}
