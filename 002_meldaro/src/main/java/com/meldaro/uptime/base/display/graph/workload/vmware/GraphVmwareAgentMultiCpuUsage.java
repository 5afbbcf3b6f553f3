/*
 * Picks the loader for a multi-CPU usage graph from the step 1 input. If step 1 selected guest
 * CPUs, it returns an agent loader told by the subclass whether the guest is Linux; otherwise it
 * returns the basic multi-CPU loader.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentMultiCpuObjectTypeEnum;

public abstract class GraphVmwareAgentMultiCpuUsage extends GraphVmwareBasicMultiCpuUsage {
    protected abstract boolean isLinux();
    
    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        if (isGuestCpu()) {
            VmwareAgentMultiCpuUsageLoader loader = new VmwareAgentMultiCpuUsageLoader();
            // Subclasses decide this flag through isLinux.
            loader.setLinux(isLinux());
            return loader;
        } else {
            return new VmwareBasicMultiCpuUsageLoader();
        }
    }
    
    protected boolean isGuestCpu() {
        String step1 = getStep1Input();
        // equals is called on the input, so a null step 1 throws NullPointerException.
        return step1.equals(VmwareAgentMultiCpuObjectTypeEnum.GuestCPUs.toString());
    }
}
