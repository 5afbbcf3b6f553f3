/*
 * Per-VM result of advanced performance retrieval: the virtual machine plus lists of vCPU, network
 * interface and disk I/O samples, each list replaced wholesale by the retrieving task.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.ArrayList;
import java.util.Collection;

public class VirtualMachineAdvancedPerformance {
    private final VirtualMachine vm;
    /**
     * The lists start empty, so a VM that is not powered on, which the retrieving task leaves
     * unpopulated, still yields empty lists instead of null.
     */
    private Collection<VirtualMachineVcpuPerformance> vCpus = new ArrayList<VirtualMachineVcpuPerformance>();
    private Collection<VirtualMachineNicPerformance> interfaces = new ArrayList<VirtualMachineNicPerformance>();
    private Collection<VirtualMachineDiskIo> disks = new ArrayList<VirtualMachineDiskIo>();

    public VirtualMachineAdvancedPerformance(VirtualMachine vm) {
	// The VM is fixed at construction; only the sample lists can be swapped.
	this.vm = vm;
    }

    public VirtualMachine getVirtualMachine() {
	return vm;
    }

    public Collection<VirtualMachineVcpuPerformance> getvCpus() {
	return vCpus;
    }

    public void setvCpus(Collection<VirtualMachineVcpuPerformance> vCpus) {
	this.vCpus = vCpus;
    }

    public Collection<VirtualMachineNicPerformance> getInterfaces() {
	return interfaces;
    }

    public void setInterfaces(Collection<VirtualMachineNicPerformance> interfaces) {
	this.interfaces = interfaces;
    }

    public Collection<VirtualMachineDiskIo> getDisks() {
	return disks;
    }

    public void setDisks(Collection<VirtualMachineDiskIo> disks) {
	this.disks = disks;
    }

}
