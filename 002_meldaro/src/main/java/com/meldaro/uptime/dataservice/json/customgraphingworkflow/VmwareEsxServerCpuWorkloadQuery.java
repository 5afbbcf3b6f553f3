/*
 * Query for ESX server CPU workload graphs that returns a new
 * VmwareEsxServerCpuWorkloadConfiguration per call and names itself with a fixed string.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerCpuWorkloadQuery extends CustomGraphingWorkflowQuery {
    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareEsxServerCpuWorkloadConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_ESX_SERVER_CPU_WORKLOAD_QUERY";
    }

}
