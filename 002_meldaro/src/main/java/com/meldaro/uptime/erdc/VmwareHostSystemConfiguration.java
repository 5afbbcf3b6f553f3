/*
 * Mutable holder for one host's configuration snapshot: network, datastores, VM virtual NICs and
 * disks, and a general system configuration. Only the host is fixed at construction; everything
 * else is filled in later through setters. Through SelfCheckingPerformance it always reports that
 * metrics are present and nothing is missing, so a check built on that interface never flags this
 * object as incomplete.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemNetwork;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualDisk;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualNic;
import com.meldaro.uptime.vmware.performance.SelfCheckingPerformance;

import java.util.Collection;

public class VmwareHostSystemConfiguration implements SelfCheckingPerformance {

    private HostSystemNetwork network;
    /**
     * The only final field and the only one set by the constructor; every other field stays null
     * until its setter runs.
     */
    private final HostSystem hostSystem;
    private Collection<VirtualMachineVirtualNic> vmVirtualNics;
    private Collection<VirtualMachineVirtualDisk> vmVirtualDisks;
    private Collection<HostSystemDatastore> datastores;

    private SystemConfiguration systemConfiguration;

    public VmwareHostSystemConfiguration(final HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    @Override
    public boolean hasNoMetrics() {
        // Always false, even when no setter has been called and every collection is null.
        return false;
    }

    public HostSystemNetwork getNetwork() {
        return network;
    }

    public void setNetwork(final HostSystemNetwork network) {
        this.network = network;
    }

    public HostSystem getHostSystem() {
        return hostSystem;
    }

    public Collection<VirtualMachineVirtualNic> getVmVirtualNics() {
        return vmVirtualNics;
    }

    /**
     * The collection is stored as passed, so later changes to it show through the getter.
     */
    public void setVmVirtualNics(final Collection<VirtualMachineVirtualNic> allVirtualNics) {
        this.vmVirtualNics = allVirtualNics;
    }



    public Collection<VirtualMachineVirtualDisk> getVmVirtualDisks() {
        return vmVirtualDisks;
    }

    public void setVmVirtualDisks(final Collection<VirtualMachineVirtualDisk> vmVirtualDisks) {
        this.vmVirtualDisks = vmVirtualDisks;
    }

    public void setDatastores(final Collection<HostSystemDatastore> datastores) {
        this.datastores = datastores;
    }

    public Collection<HostSystemDatastore> getDatastores() {
        return datastores;
    }

    public SystemConfiguration getSystemConfiguration() {
        return systemConfiguration;
    }

    public void setSystemConfiguration(final SystemConfiguration systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }

    @Override
    public MissingMetrics getMissingMetrics() {
        // A fresh MissingMetrics is built on each call, and no field of this object is inspected.
        return new MissingMetrics();
    }
}
