/*
 * Lists the managed object types the VMware code handles, each tied to the inventory class that
 * models it, and sorts them into leaf and group sets. getType maps a server object reference to a
 * constant by its type name, so constant names must match the server's type names exactly.
 * VirtualCenter, Datastore and PerformanceManager fall in neither set.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public enum ManagedObjectType {
    Folder(Folder.class),
    Datacenter(Datacenter.class),
    ClusterComputeResource(Cluster.class), 
    ComputeResource(ComputeResource.class),
    HostSystem(HostSystem.class),
    ResourcePool(ResourcePool.class),
    VirtualMachine(VirtualMachine.class),
    VirtualApp(VirtualApp.class),
    VirtualCenter(VirtualCenter.class),
    Datastore(Datastore.class),
    /** A managed object of the service itself; no inventory object models it. */
    PerformanceManager(null);

    /** The types the inventory monitors as systems: hosts and virtual machines. */
    public static final Collection<ManagedObjectType> VmwareLeafTypes = Collections.unmodifiableList(Arrays.asList(
            HostSystem, VirtualMachine));

    /** The types that act as groups in the entity hierarchy (see VmwareGroupSubTypes). */
    public static final Collection<ManagedObjectType> VmwareGroupTypes = Collections.unmodifiableList(Arrays.asList(
            Folder, Datacenter, ClusterComputeResource, ComputeResource, ResourcePool, VirtualApp));
    
    /**
     * Null for PerformanceManager, so callers of getAssociatedClass must handle that case.
     */
    private final Class<? extends VmwareObject> associatedJavaClass;
    
    private ManagedObjectType(Class<? extends VmwareObject> associatedJavaClass) {
        this.associatedJavaClass = associatedJavaClass;
    }

    /**
     * Only HostSystem and VirtualMachine are leaves. isLeaf and isGroup are both false for the
     * three types outside the two lists.
     */
    public boolean isLeaf() {
        return VmwareLeafTypes.contains(this);
    }

    public boolean isGroup() {
        return VmwareGroupTypes.contains(this);
    }

    public boolean isResourcePoolOrVirtualApp() {
        return this == ResourcePool || this == VirtualApp;
    }
    
    public Class<? extends VmwareObject> getAssociatedClass(){
        return this.associatedJavaClass;
    }
    
    /**
     * valueOf throws IllegalArgumentException when the reference's type string names no constant
     * here, and NullPointerException when that string is null.
     */
    public static ManagedObjectType getType(ManagedObjectReference ref) {
    	return valueOf(ref.getType());
    }

}
