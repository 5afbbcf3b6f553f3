/*
 * Ties the network-I/O workflow to a new NetworkDeviceNetworkIoConfiguration on each getConfig
 * call and names it NETWORK_DEVICE_NETWORK_IO_QUERY.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class NetworkDeviceNetworkIoQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new NetworkDeviceNetworkIoConfiguration();
    }

    @Override
    public String getName() {
        return "NETWORK_DEVICE_NETWORK_IO_QUERY";
    }
}
