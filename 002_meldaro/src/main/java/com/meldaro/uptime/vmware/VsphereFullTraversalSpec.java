/*
 * Builds a vSphere TraversalSpec that walks the inventory from folders through datacenters,
 * compute resources and resource pools to hosts and virtual machines. Each spec is named, and a
 * SelectionSpec that holds only a name refers back to the spec with that name. This lets folders
 * re-enter folders and pools enter child pools.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;

public class VsphereFullTraversalSpec {

    public static TraversalSpec getFullVsphereTraversalSpec() {
        TraversalSpec folderTS = createTraversalSpec("folderTSpec", "Folder", "childEntity");
        SelectionSpec folderSelection = getSelectionSpecFor(folderTS);

        TraversalSpec rp2vm = createTraversalSpec("rp2vm", "ResourcePool", "vm");
        SelectionSpec rp2vmSelection = getSelectionSpecFor(rp2vm);

        TraversalSpec rp2rp = createTraversalSpec("rp2rp", "ResourcePool", "resourcePool");
        SelectionSpec rp2rpSelection = getSelectionSpecFor(rp2rp);
        // Because rp2rp lists its own selection, nested resource pools are followed to any depth,
        // and rp2vm collects the VMs at each level.
        rp2rp.setSelectSet(new SelectionSpec[] { rp2vmSelection, rp2rpSelection });

        TraversalSpec cr2resourcePool = createTraversalSpec("cr2resourcePool", "ComputeResource", "resourcePool");
        cr2resourcePool.setSelectSet(new SelectionSpec[] { rp2rpSelection });

        // cr2host has no select set, so traversal stops at the hosts.
        TraversalSpec cr2host = createTraversalSpec("cr2host", "ComputeResource", "host");

        TraversalSpec dc2vmFolder = createTraversalSpec("dc2vmFolder", "Datacenter", "vmFolder");
        dc2vmFolder.setSelectSet(new SelectionSpec[] { folderSelection });

        TraversalSpec dc2hostFolder = createTraversalSpec("dc2hostFolder", "Datacenter", "hostFolder");
        dc2hostFolder.setSelectSet(new SelectionSpec[] { folderSelection });

        // The root folder spec lists every other spec, so whichever kind of child a folder holds,
        // the matching step applies. The folder spec is returned as the entry point.
        folderTS.setSelectSet(new SelectionSpec[] { folderSelection, dc2hostFolder, dc2vmFolder, cr2resourcePool, cr2host, rp2rp, rp2vm });
        return folderTS;
    }

    public static TraversalSpec getLegacyEsxTraversalSpec() {
        return null;
    }

    private static TraversalSpec createTraversalSpec(String name, String from, String to) {
        TraversalSpec spec = new TraversalSpec();
        spec.setName(name);
        spec.setType(from);
        spec.setPath(to);
        return spec;
    }

    private static SelectionSpec getSelectionSpecFor(TraversalSpec traversalSpec) {
        SelectionSpec selectionSpec = new SelectionSpec();
        selectionSpec.setName(traversalSpec.getName());
        return selectionSpec;
    }

}
