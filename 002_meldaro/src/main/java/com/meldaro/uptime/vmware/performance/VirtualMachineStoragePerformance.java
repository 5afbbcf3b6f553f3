/*
 * Pairs a virtual machine with its storage usage and reports whether the pair is complete enough
 * to use.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualMachine;

public class VirtualMachineStoragePerformance {

    public final VirtualMachine vm;
    public final VirtualMachineStorageUsage usage;

    public VirtualMachineStoragePerformance(VirtualMachine vm,
                                            VirtualMachineStorageUsage usage) {
        this.vm = vm;
        this.usage = usage;
    }

    public VirtualMachine getVirtualMachine() {
        return vm;
    }

    /**
     * True only if both references are present and every size field in the usage is non-null.
     */
    public boolean isValid() {
        return vm != null &&
                usage != null &&
                usage.isValid();
    }

}
