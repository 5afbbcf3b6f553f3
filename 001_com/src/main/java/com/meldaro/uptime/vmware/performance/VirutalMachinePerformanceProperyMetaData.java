/*
 * Maps a virtual machine's CPU and host memory usage from quick stats, with memory read through
 * the megabyte property type. Its guest disks come through VirtualMachineDisks, which turns the
 * guest.disk array into disk objects.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirutalMachinePerformanceProperyMetaData extends VmwarePropertyMetaData {

    public VirutalMachinePerformanceProperyMetaData() {
        //Cpu properties
        add("cpuUsed", new LongProperty("summary.quickStats.overallCpuUsage")); //MHz
        //Memory properties
        add("memoryUsed", new MegaBytesProperty("summary.quickStats.hostMemoryUsage"));
        //Disks
        add("disks", new VirtualMachineDisks("guest.disk"));
    }
}
