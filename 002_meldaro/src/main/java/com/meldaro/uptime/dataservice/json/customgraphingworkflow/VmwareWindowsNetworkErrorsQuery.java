/*
 * Binds the Windows network-error configuration to the generic custom graphing query; getConfig
 * builds a new configuration on every call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareWindowsNetworkErrorsQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareWindowsNetworkErrorsConfiguration();
    }

    public String getName() {
        return "VMWARE_WINDOWS_NETWORK_ERRORS_QUERY";
    }

}
