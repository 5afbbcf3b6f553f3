package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

/**
 * Constants are named exactly as the VMware managed object type strings, because getType relies on
 * valueOf.
 */
public enum ManagedObjectType {
    Folder(Folder.class),
    Datacenter(Datacenter.class),
    ClusterComputeResource(Cluster.class), 
    ComputeResource(ComputeResource.class),
    HostSystem(HostSystem.class),
    ResourcePool(ResourcePool.class),
    VirtualMachine(VirtualMachine.class),
    VirtualApp(VirtualApp.class);
    
    private final Class<? extends VmwareObject> associatedJavaClass;
    
    private ManagedObjectType(Class<? extends VmwareObject> associatedJavaClass) {
        this.associatedJavaClass = associatedJavaClass;
    }
    
    public Class<? extends VmwareObject> getAssociatedClass(){
        return this.associatedJavaClass;
    }
    
    /**
     * Throws IllegalArgumentException for a reference type that has no constant here.
     */
    public static ManagedObjectType getType(ManagedObjectReference ref) {
    	return valueOf(ref.getType());
    }

}
