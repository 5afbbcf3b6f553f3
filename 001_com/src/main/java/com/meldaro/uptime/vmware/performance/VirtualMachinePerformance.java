/*
 * Builds a virtual machine's performance sample. Its property metadata names cpuUsed, memoryUsed
 * and disks for the retrieved properties. Afterwards the configuration supplies the CPU limit and
 * memory size as the totals.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

import java.util.ArrayList;
import java.util.Collection;

public class VirtualMachinePerformance extends VmwarePerformance implements VmwarePropertyContainer {

    /**
     * Starts as an empty list, so getDisks returns an empty collection until setDisks replaces it.
     */
    private Collection<VirtualMachineDisk> disks = new ArrayList<VirtualMachineDisk>();

    /**
     * Replaces the aggregate's initial 0 for the powered-on and total VM counts with null.
     */
    public VirtualMachinePerformance() {
        setVirtualMachinesOn(null);
        setVirtualMachinesTotal(null);
    }

    /**
     * updateFrom runs first, and then the totals come from config: CPU limit in MHz and memory
     * size.
     */
    public void setProperties(RetrievedProperties properties, VirtualMachineConfiguration config) {
        VmwarePropertySetter picker = new VmwarePropertySetter(this);
        picker.updateFrom(properties);
        setCpuTotal(config.getCpuLimit()); //MHz
        setMemoryTotal(config.getMemorySize());
    }

    public Collection<VirtualMachineDisk> getDisks() {
        return disks;
    }

    public void setDisks(Collection<VirtualMachineDisk> disks) {
        this.disks = disks;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirutalMachinePerformanceProperyMetaData();
    }
}
