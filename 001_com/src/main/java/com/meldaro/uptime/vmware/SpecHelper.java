/*
 * Builds the property filter spec that makes the server report the chosen properties for every
 * object reachable from the root folder. getPropertyFilterSpec pairs one object spec, starting at
 * the root folder, with the property specs of the given collection. The traversal specs link
 * folders, datacenters, compute resources and resource pools, so the walk reaches nested folders,
 * hosts, pools and virtual machines.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;

public class SpecHelper {

    public static PropertyFilterSpec getPropertyFilterSpec(ManagedObjectReference rootFolder, PropertySpecCollection coll) {
        ObjectSpec objectSpec = getFullTraverseSpec(rootFolder);
        
        PropertyFilterSpec filterSpec = new PropertyFilterSpec();
        filterSpec.setObjectSet(new ObjectSpec[]{objectSpec});
        filterSpec.setPropSet(coll.getSpecs());

        return filterSpec;
     }
    
    private static ObjectSpec getFullTraverseSpec(ManagedObjectReference rootFolder) {
        ObjectSpec recurseObjectSpec = new ObjectSpec();
        recurseObjectSpec.setObj(rootFolder);
        // With skip false the root folder itself is reported, not only the objects reached from
        // it.
        recurseObjectSpec.setSkip(false);
        TraversalSpec fullTraverse = getGenericRecursiveTraversalSpec();
		recurseObjectSpec.setSelectSet(new SelectionSpec[] {fullTraverse});
        
        return recurseObjectSpec;
    }
    
    private static TraversalSpec createTraversalSpec(String name, String from, String to) {
        TraversalSpec spec = new TraversalSpec();
        spec.setName(name);
        spec.setType(from);
        spec.setPath(to);
        return spec;
    }
    
    /**
     * The selection refers to a traversal only by name. This lets specs point at ones defined
     * elsewhere in the tree, and lets folderTSpec point at itself, so each name must be unique.
     */
    private static SelectionSpec getSelectionSpecFor(TraversalSpec traversalSpec) {
        return new SelectionSpec(null, null, traversalSpec.getName());
    }
    
    private static TraversalSpec getGenericRecursiveTraversalSpec() {        
        TraversalSpec folderTS = createTraversalSpec("folderTSpec", "Folder", "childEntity");
        SelectionSpec folderSelection = getSelectionSpecFor(folderTS);
        
        TraversalSpec rp2vm = createTraversalSpec("rp2vm", "ResourcePool", "vm");
        SelectionSpec rp2vmSelection = getSelectionSpecFor(rp2vm);
        
        TraversalSpec rp2rp = createTraversalSpec("rp2rp", "ResourcePool", "resourcePool");
        SelectionSpec rp2rpSelection = getSelectionSpecFor(rp2rp);
        // rp2rp selects itself and rp2vm, so pools nested to any depth are walked and the virtual
        // machines of each are reached.
        rp2rp.setSelectSet(new SelectionSpec[] {rp2vmSelection, rp2rpSelection});
        
        TraversalSpec cr2resourcePool = createTraversalSpec("cr2resourcePool", "ComputeResource", "resourcePool");
        // cr2resourcePool reaches a compute resource's pool and hands on to rp2rp for the pools
        // below it; cr2host stops at the hosts.
        cr2resourcePool.setSelectSet(new SelectionSpec[] {rp2rpSelection});
        
        TraversalSpec cr2host = createTraversalSpec("cr2host", "ComputeResource", "host");
        
        TraversalSpec dc2vmFolder = createTraversalSpec("dc2vmFolder", "Datacenter", "vmFolder");
        // Both datacenter folders lead back into folderTSpec, so hosts and virtual machines under
        // nested folders are walked too.
        dc2vmFolder.setSelectSet(new SelectionSpec[] {folderSelection});
        TraversalSpec dc2hostFolder = createTraversalSpec("dc2hostFolder", "Datacenter", "hostFolder");
        dc2hostFolder.setSelectSet(new SelectionSpec[] {folderSelection});
        
        // Every other traversal is reachable from the folder spec. From the root the walk goes
        // Folder to child entities, Datacenter to its folders, ComputeResource to hosts and pools,
        // and ResourcePool to pools and virtual machines.
        folderTS.setSelectSet(new SelectionSpec[] {folderSelection, dc2hostFolder, dc2vmFolder, cr2resourcePool, cr2host, rp2rp, rp2vm});
   
        return folderTS;
     }

}
