/*
 * Decides whether a vSphere object counts as a top parent for a given child type within the
 * report's time range. Only ResourcePool, VirtualApp, HostSystem and ComputeResource parents are
 * checked; objects of any other type are treated as top parents. For those four, the set of
 * top-parent object IDs for each (parent type, child type) pair is loaded on first request and
 * cached in nested maps, so sharing one instance across a report run avoids repeated loads.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.vsphere.workload.DistinctTopParentVmwareObjectByMorAndSampleTimeLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class TopParentVmwareObjectInfo {

    private final VmwareSampleTimeSelector timeSelector;
    /**
     * Outer keys are fixed in the constructor and inner maps are filled on demand per child type;
     * a type with no outer key is not checked.
     */
    private final Map<ManagedObjectType, Map<ManagedObjectType, Set<Long>>> parentsMap = new EnumMap<ManagedObjectType, Map<ManagedObjectType, Set<Long>>>(ManagedObjectType.class);

    public TopParentVmwareObjectInfo(DisplayParameters parameters) {
        // The time range is captured once here and used for every later load.
        this.timeSelector = new RangeSelector(parameters.getStart().getTime(), parameters.getEnd().getTime());
        parentsMap.put(ManagedObjectType.ResourcePool, new EnumMap<ManagedObjectType, Set<Long>>(ManagedObjectType.class));
        parentsMap.put(ManagedObjectType.VirtualApp, new EnumMap<ManagedObjectType, Set<Long>>(ManagedObjectType.class));
        parentsMap.put(ManagedObjectType.HostSystem, new EnumMap<ManagedObjectType, Set<Long>>(ManagedObjectType.class));
        parentsMap.put(ManagedObjectType.ComputeResource, new EnumMap<ManagedObjectType, Set<Long>>(ManagedObjectType.class));
    }

    /**
     * A Datacenter, for example, always counts as a top parent. For a HostSystem with child type
     * VirtualMachine, the host-to-VM ID set is loaded on the first call, and later calls look up
     * the host's vmware object ID in it.
     */
    public boolean isATopParent(VmwareObject vmwareObject, ManagedObjectType childMorType) {
        ManagedObjectType parentMorType = vmwareObject.getMorType();
        if (parentsMap.containsKey(parentMorType)) {
            if (!haveTopParentsMapFor(parentMorType, childMorType)) {
                initializeTopParentsMapFor(parentMorType, childMorType);
            }
            return isTopParent(vmwareObject, childMorType);
        }
        return true;
    }

    private boolean isTopParent(VmwareObject parent, ManagedObjectType childMorType) {
        return parentsMap.get(parent.getMorType()).get(childMorType).contains(parent.getVmwareObjectId());
    }

    private Set<Long> initializeTopParentsMapFor(ManagedObjectType parentMorType, ManagedObjectType childMorType) {
        // Returns the previous mapping from put, which is null on the only path that calls this;
        // the caller ignores it.
        return parentsMap.get(parentMorType).put(childMorType, getTopParentVmwareObjects(parentMorType, childMorType));
    }

    private boolean haveTopParentsMapFor(ManagedObjectType parentMorType, ManagedObjectType childMorType) {
        return parentsMap.get(parentMorType).get(childMorType) != null;
    }

    private Set<Long> getTopParentVmwareObjects(ManagedObjectType parentMorType, ManagedObjectType childMorType) {
        DistinctTopParentVmwareObjectByMorAndSampleTimeLoader loader = new DistinctTopParentVmwareObjectByMorAndSampleTimeLoader(parentMorType, childMorType, timeSelector);
        return loader.execute();
    }
}
