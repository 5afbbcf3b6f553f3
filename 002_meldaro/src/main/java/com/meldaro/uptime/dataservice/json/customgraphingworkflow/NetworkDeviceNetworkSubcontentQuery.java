/*
 * Names the subcontent query NETWORK_DEVICE_NETWORK_SUBCONTENT_QUERY and hands the inherited
 * workflow a new NetworkDevicePortsLoader on each getSubcontentLoader call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.networkdevice.graph.NetworkDevicePortsLoader;

public class NetworkDeviceNetworkSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    @Override
    public String getName() {
        return "NETWORK_DEVICE_NETWORK_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return new NetworkDevicePortsLoader();
    }
}
