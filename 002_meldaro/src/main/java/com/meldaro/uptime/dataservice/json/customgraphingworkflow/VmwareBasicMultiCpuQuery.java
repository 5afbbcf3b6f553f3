/*
 * Connects the basic multi-CPU graph to the shared workflow query by returning a new
 * VmwareBasicMultiCpuConfiguration on each getConfig call, and names itself with a fixed string.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareBasicMultiCpuQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareBasicMultiCpuConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_BASIC_MULTI_CPU_QUERY";
    }

}
