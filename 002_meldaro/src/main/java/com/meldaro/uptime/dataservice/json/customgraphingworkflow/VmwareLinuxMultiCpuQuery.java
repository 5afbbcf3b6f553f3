/*
 * Names the Linux multi-CPU query and returns a new VmwareLinuxMultiCpuConfiguration on every
 * getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareLinuxMultiCpuQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareLinuxMultiCpuConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_LINUX_MULTI_CPU_QUERY";
    }
}
