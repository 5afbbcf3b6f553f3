/*
 * Maps a vSphere object update to the command that will handle it. getCommand picks by the update
 * kind: enter gives an added command, leave gives a deleted command, and any other kind falls
 * through to getUpdateCommand, which picks by the managed object type of the reference.
 * getSaveCommand picks a type-specific save command in the same way. Each returned command is
 * bare; callers set its virtual center, reference, retrieved properties and queue, as
 * VmwareObjectAddedCommand does.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectUpdate;

public class UpdateCommandSelection {

    public static InventoryUpdateCommand getCommand(ObjectUpdate ou) {
        String kind = ou.getKind().getValue();
        ManagedObjectReference mor = ou.getObj();
        if(kind.equals("enter")) {
            return new VmwareObjectAddedCommand<VmwareObject>();
        } else if(kind.equals("leave")) {
            return new VmwareObjectDeletedCommand();
        } else {
            return getUpdateCommand(mor);
        }        
    }
    
    /**
     * Only virtual machines get their own update command; every other type, hosts and clusters
     * included, gets the generic VmwareObjectUpdateCommand.
     */
    public static VmwareObjectUpdateCommand getUpdateCommand(ManagedObjectReference mor) {
        ManagedObjectType type = ManagedObjectType.getType(mor);
        if (type == ManagedObjectType.VirtualMachine) {
            return new VirtualMachineUpdateCommand();
        }
        return new VmwareObjectUpdateCommand<VmwareObject>();
    }
    
    /**
     * Six types have a dedicated save command; any other type falls back to the generic
     * VmwareObjectSaveCommand.
     */
    public static <T extends VmwareObject> VmwareObjectSaveCommand getSaveCommand(ManagedObjectReference mor) {
        ManagedObjectType type = ManagedObjectType.getType(mor);  
        if(type == ManagedObjectType.VirtualMachine) {
            return new VirtualMachineSaveCommand();
        } else if(type == ManagedObjectType.HostSystem) {
            return new HostSystemSaveCommand();
        } else if(type == ManagedObjectType.ClusterComputeResource) {
            return new ClusterSaveCommand();
        } else if(type == ManagedObjectType.ComputeResource) {
            return new ComputeResourceSaveCommand();
        } else if(type == ManagedObjectType.ResourcePool) {
            return new ResourcePoolSaveCommand();
        } else if(type == ManagedObjectType.Folder) {
            return new FolderSaveCommand();
        } else {
            return new VmwareObjectSaveCommand<VmwareObject>();
        }        
    } 

}
