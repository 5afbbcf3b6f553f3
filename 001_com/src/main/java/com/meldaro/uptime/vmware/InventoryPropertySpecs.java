/*
 * Builds the property specs that tell the server which properties to report for each inventory
 * object type. getSpecs collects one spec per type in a fixed order. Each spec starts from its own
 * fresh name-and-parent set and adds paths specific to its type. The version flag must be set
 * through setVersion4orHigher before getSpecs is called. It adds the VirtualApp spec and the
 * configured-memory path on resource pools; by default both are left out.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class InventoryPropertySpecs implements PropertySpecCollection {

    /**
     * Read whenever getSpecs or the resource-pool spec is built, so a change only affects specs
     * built afterwards.
     */
    private boolean isVersion4orHigher = false;

    /**
     * Returns seven specs, or eight when the flag is set, in the order added: folder, datacenter,
     * cluster, compute resource, optional virtual app, resource pool, host, virtual machine.
     */
    @Override
    public PropertySpec[] getSpecs() {
        ArrayList<PropertySpec> specs = new ArrayList<>();
        specs.add(getFolderPropertySpec());
        specs.add(getConfigSpec(ManagedObjectType.Datacenter));
        specs.add(getClusterPropertySpec());
        specs.add(getComputeResourcePropertySpec());
        if (isVersion4orHigher) specs.add(getVirtualAppPropertySpec());
        specs.add(getResourcePoolPropertySpec());
        specs.add(getHostPropertySpec());
        specs.add(getVirtualMachinePropertySpec());
        return specs.toArray(new PropertySpec[specs.size()]);
    }

    public void setVersion4orHigher(boolean value) {
        isVersion4orHigher = value;
    }

    /**
     * Returns a new set on each call, so each spec method can add its own paths without leaking
     * them into another spec. Because it is a set, a path added twice is kept once.
     */
    private Collection<String> getDefaultProperties() {
        Collection<String> properties = new HashSet<>();
        properties.add("name");
        properties.add("parent");
        return properties;
    }

    private PropertySpec getConfigSpec(ManagedObjectType type) {
        return new VmwarePropertySpec(type, getDefaultProperties());
    }

    private PropertySpec getFolderPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        // Folders add only childType to the default name and parent.
        properties.add("childType");
        return new VmwarePropertySpec(ManagedObjectType.Folder, properties);
    }

    /**
     * Shared by the cluster and plain compute resource specs, so both ask for the same summary
     * paths, while each call still builds its own set.
     */
    private Collection<String> getComputeResourceProperties() {
        Collection<String> properties = getDefaultProperties();
        properties.add("summary.effectiveCpu");
        properties.add("summary.effectiveMemory");
        properties.add("summary.numCpuCores");
        properties.add("summary.numEffectiveHosts");
        properties.add("summary.numHosts");
        properties.add("summary.totalCpu");
        properties.add("summary.totalMemory");
        return properties;
    }

    private PropertySpec getClusterPropertySpec() {
        return new VmwarePropertySpec(ManagedObjectType.ClusterComputeResource, getComputeResourceProperties());
    }

    private PropertySpec getComputeResourcePropertySpec() {
        return new VmwarePropertySpec(ManagedObjectType.ComputeResource, getComputeResourceProperties());
    }


    public PropertySpec getHostPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        properties.add("config.network.dnsConfig.hostName");
        properties.add("runtime.powerState");
        properties.add("summary.hardware.cpuMhz");
        properties.add("summary.hardware.memorySize");
        properties.add("summary.hardware.numCpuCores");
        properties.add("summary.hardware.numCpuThreads");
        properties.add("summary.hardware.uuid");
        return new VmwarePropertySpec(ManagedObjectType.HostSystem, properties);
    }

    private PropertySpec getResourcePoolPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        properties.add("config.cpuAllocation.limit");
        properties.add("config.cpuAllocation.reservation");
        properties.add("summary.runtime.cpu.unreservedForPool");
        properties.add("config.memoryAllocation.limit");
        properties.add("config.memoryAllocation.reservation");
        properties.add("summary.runtime.memory.unreservedForPool");
        // Only with the flag set does the pool spec include summary.configuredMemoryMB; otherwise
        // pools report name, parent and the six allocation paths.
        if (isVersion4orHigher) properties.add("summary.configuredMemoryMB");
        return new VmwarePropertySpec(ManagedObjectType.ResourcePool, properties);
    }

    private PropertySpec getVirtualAppPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        properties.add("config.cpuAllocation.limit");
        properties.add("config.cpuAllocation.reservation");
        properties.add("summary.runtime.cpu.unreservedForPool");
        properties.add("config.memoryAllocation.limit");
        properties.add("config.memoryAllocation.reservation");
        properties.add("summary.runtime.memory.unreservedForPool");
        // Asks for the whole summary object as well as the runtime sub-paths listed above.
        properties.add("summary");
        return new VmwarePropertySpec(ManagedObjectType.VirtualApp, properties);
    }

    /**
     * Virtual machines report their resourcePool reference alongside parent, besides their config,
     * runtime and summary paths.
     */
    private PropertySpec getVirtualMachinePropertySpec() {
        Collection<String> properties = getDefaultProperties();
        properties.add("resourcePool");
        properties.add("config.uuid");
        properties.add("config.guestFullName");
        properties.add("runtime.powerState");
        properties.add("summary.guest.ipAddress");
        properties.add("summary.config.numCpu");
        properties.add("summary.config.memorySizeMB");
        properties.add("summary.config.template");
        properties.add("config.cpuAllocation.reservation");
        properties.add("config.cpuAllocation.limit");
        properties.add("config.memoryAllocation.reservation");
        properties.add("config.memoryAllocation.limit");
        return new VmwarePropertySpec(ManagedObjectType.VirtualMachine, properties);
    }

}
