/*
 * Binds the Windows process-workload configuration to the generic custom graphing query; getConfig
 * builds a new configuration on every call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareWindowsProcessWorkloadQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareWindowsProcessWorkloadConfiguration();
    }

    public String getName() {
        return "VMWARE_WINDOWS_PROCESS_WORKLOAD_QUERY";
    }

}
