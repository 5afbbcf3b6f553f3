/*
 * Binds the network-errors workflow to a new NetworkDeviceNetworkErrorsConfiguration on each
 * getConfig call and names the query NETWORK_DEVICE_NETWORK_ERRORS_QUERY.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class NetworkDeviceNetworkErrorsQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new NetworkDeviceNetworkErrorsConfiguration();
    }

    @Override
    public String getName() {
        return "NETWORK_DEVICE_NETWORK_ERRORS_QUERY";
    }
}
