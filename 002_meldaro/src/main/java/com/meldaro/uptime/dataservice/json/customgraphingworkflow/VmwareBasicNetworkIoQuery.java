/*
 * Query for basic network I/O graphs that gives the workflow base a new
 * VmwareBasicNetworkIoConfiguration per call and has a fixed name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareBasicNetworkIoQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareBasicNetworkIoConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_BASIC_NETWORK_IO_QUERY";
    }

}
