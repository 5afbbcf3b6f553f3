/*
 * Names the network I/O workflow query and hands the base query a new
 * VmwareAgentNetworkIoConfiguration on each getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareAgentNetworkIoQuery extends CustomGraphingWorkflowQuery {
    public VmwareAgentNetworkIoQuery() {
        super();
    }

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareAgentNetworkIoConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_AGENT_NETWORK_IO_QUERY";
    }

}
