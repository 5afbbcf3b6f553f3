/*
 * Answers ancestor queries over a vCenter inventory: given an object, it walks up parent
 * references until it finds an object of a wanted kind. The constructor indexes the inventory by
 * managed object reference once, and every step of every walk looks up that map. An object whose
 * parent is missing from the map ends the walk with null. Each public getter builds a ParentFinder
 * strategy, and find uses it to take the immediate parent, test for a match and post-process the
 * matched parent.
 */
package com.meldaro.uptime.vmware.performance;

import com.google.common.collect.Maps;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.vmware.vim25.ManagedObjectReference;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class VmwareParentFinder {

    private final VirtualCenter virtualCenter;
    private final Map<ManagedObjectReference, VmwareObject> morToVmwareObject;

    public VmwareParentFinder(VirtualCenterInventory inventory) {
        // Read straight from the inventory, so getVirtualCenter returns it without any walk.
        virtualCenter = inventory.virtualCenter;
        morToVmwareObject = createInventoryCopy(inventory);
    }

    private Map<ManagedObjectReference, VmwareObject> createInventoryCopy(VirtualCenterInventory inventory) {
        // Guava's uniqueIndex builds an immutable map. Objects added to the inventory later are
        // never seen, and two objects that give the same key make it throw
        // IllegalArgumentException.
        return Maps.uniqueIndex(inventory, VmwareObject.ConvertToMOR);
    }

    public VmwareObject getClusterOrComputeResource(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new ClusterOrComputeResourceParentFinder());
    }

    public VmwareObject getComputeResource(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new DefaultParentFinder(ManagedObjectType.ComputeResource));
    }

    public VirtualCenter getVirtualCenter() {
        return virtualCenter;
    }

    public VmwareObject getDatacenter(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new DefaultParentFinder(ManagedObjectType.Datacenter));
    }

    public VmwareObject getHostSystem(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new HostSystemParentFinder());
    }

    public VmwareObject getTopmostResourcePoolOrVirtualApp(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new TopmostResourcePoolAndVirtualAppParentFinder());
    }

    public VmwareObject getCurrentResourcePoolOrVirtualApp(VmwareObject childVmwareObject) {
        return find(childVmwareObject, new CurrentResourcePoolAndVirtualAppParentFinder());
    }

    /**
     * Stops at the first matching ancestor and returns whatever getAdjustedParent gives, even
     * null, without climbing further. For example, getDatacenter on superResourcePool in the test
     * tree visits clusterResourcesResourcePool, then cluster, then datacenter, which matches and
     * is returned.
     */
    private VmwareObject find(VmwareObject childVmwareObject, ParentFinder parentFinder) {
        VmwareObject parent = parentFinder.getImmediateParent(childVmwareObject);
        if (parent == null) {
            return null;
        }
        if (parentFinder.matches(parent)) {
            return parentFinder.getAdjustedParent(parent);
        }
        return find(parent, parentFinder);
    }

    private interface ParentFinder {
        boolean matches(VmwareObject vmwareObject);

        VmwareObject getImmediateParent(VmwareObject child);

        VmwareObject getAdjustedParent(VmwareObject parent);
    }

    /**
     * Matches on one exact type and climbs through each object's parent reference.
     */
    private class DefaultParentFinder implements ParentFinder {

        private final ManagedObjectType desiredType;

        DefaultParentFinder(ManagedObjectType desiredType) {
            this.desiredType = desiredType;
        }

        @Override
        public boolean matches(VmwareObject vmwareObject) {
            return vmwareObject.is(desiredType);
        }

        @Override
        public VmwareObject getImmediateParent(VmwareObject child) {
            return morToVmwareObject.get(child.getParentMor());
        }

        @Override
        public VmwareObject getAdjustedParent(VmwareObject parent) {
            return parent;
        }
    }

    /**
     * Finds the nearest resource pool or virtual app above the child. If that one is hidden, the
     * result is null. Otherwise the search keeps climbing while the next ancestor is a visible
     * pool or app.
     */
    private class TopmostResourcePoolAndVirtualAppParentFinder implements ParentFinder {
        @Override
        public boolean matches(VmwareObject vmwareObject) {
            return vmwareObject.is(ManagedObjectType.ResourcePool) || vmwareObject.is(ManagedObjectType.VirtualApp);
        }

        @Override
        public VmwareObject getImmediateParent(VmwareObject child) {
            return morToVmwareObject.get(child.getParentMor());
        }

        @Override
        public VmwareObject getAdjustedParent(VmwareObject parent) {
            if (parent.isHiddenInVMwareClient()) {
                return null;
            }
            return getTopMostResourcePool(parent);
        }

        /**
         * In the test tree, starting from childResourcePool, superResourcePool matches and is
         * climbed. Its parent clusterResourcesResourcePool is hidden, so superResourcePool is
         * returned. The climb also stops at a missing ancestor or one that is not a pool or app.
         */
        private VmwareObject getTopMostResourcePool(VmwareObject parent) {
            VmwareObject nextParent = morToVmwareObject.get(parent.getParentMor());
            if (nextParent == null) {
                return parent;
            }
            if (nextParent.isHiddenInVMwareClient()) {
                return parent;
            }
            if (matches(nextParent)) {
                return getTopMostResourcePool(nextParent);
            }
            return parent;
        }
    }

    /**
     * Returns the nearest resource pool or virtual app above the child, or null if that one is
     * hidden. It does not keep climbing.
     */
    private class CurrentResourcePoolAndVirtualAppParentFinder implements ParentFinder {
        @Override
        public boolean matches(VmwareObject vmwareObject) {
            return vmwareObject.is(ManagedObjectType.ResourcePool) || vmwareObject.is(ManagedObjectType.VirtualApp);
        }

        @Override
        public VmwareObject getImmediateParent(VmwareObject child) {
            return morToVmwareObject.get(child.getParentMor());
        }

        @Override
        public VmwareObject getAdjustedParent(VmwareObject parent) {
            if (parent.isHiddenInVMwareClient()) {
                return null;
            }
            return parent;
        }
    }

    /**
     * A virtual machine's host comes from its configuration rather than its parent reference.
     * Every other object climbs the ordinary parent chain, so a standalone host under a compute
     * resource finds no host and yields null.
     */
    private class HostSystemParentFinder extends DefaultParentFinder {

        HostSystemParentFinder() {
            super(ManagedObjectType.HostSystem);
        }

        @Override
        public VmwareObject getImmediateParent(VmwareObject child) {
            if (child.is(ManagedObjectType.VirtualMachine)) {
                return getVirtualMachineParent(child);
            }
            return super.getImmediateParent(child);
        }

        private VmwareObject getVirtualMachineParent(VmwareObject childVmwareObject) {
            // The cast assumes every object of VirtualMachine type carries a
            // VirtualMachineConfiguration. Any other configuration type throws ClassCastException.
            VirtualMachineConfiguration configuration = (VirtualMachineConfiguration) childVmwareObject.getConfiguration();
            return morToVmwareObject.get(configuration.getHostSystemMor());
        }
    }

    /**
     * Either a cluster or a plain compute resource ends the walk for getClusterOrComputeResource.
     */
    private static final Set<ManagedObjectType> ComputeResourceMorTypes = EnumSet.of(ManagedObjectType.ClusterComputeResource, ManagedObjectType.ComputeResource);

    private class ClusterOrComputeResourceParentFinder implements ParentFinder {
        @Override
        public boolean matches(VmwareObject vmwareObject) {
            return ComputeResourceMorTypes.contains(vmwareObject.getMorType());
        }

        @Override
        public VmwareObject getImmediateParent(VmwareObject child) {
            return morToVmwareObject.get(child.getParentMor());
        }

        @Override
        public VmwareObject getAdjustedParent(VmwareObject parent) {
            return parent;
        }
    }

}
