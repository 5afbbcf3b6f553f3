package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

/**
 * Binds the disk latency configuration to a named workflow query.
 */
public class VmwareEsxServerDiskLatencyQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareEsxServerDiskLatencyConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_ESX_SERVER_DISK_LATENCY_QUERY";
    }
}
