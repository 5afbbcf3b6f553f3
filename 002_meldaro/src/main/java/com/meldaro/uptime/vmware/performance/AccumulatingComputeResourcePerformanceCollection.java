/*
 * Groups child ComputeResourcePerformance records under parent objects and adds each child into
 * its parent's record. getPerformances first makes one record per known parent, keyed by vmware
 * object id. It then resolves each child's parent through the subclass's getParentFor and adds the
 * child to that record. Subclasses supply the record type and the parent lookup.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public abstract class AccumulatingComputeResourcePerformanceCollection<T extends AccumulatedComputeResourceParent<V>, V extends VmwareObject> {
    /**
     * Keyed by getVmwareObjectId, so two parents with the same id share one slot and the later one
     * replaces the earlier.
     */
    private final Map<Long, T> parentPerformances = new HashMap<Long, T>();
    private final Collection<V> parentObjects;
    private final Collection<ComputeResourcePerformance> computeResourcePerformances;

    public AccumulatingComputeResourcePerformanceCollection(Collection<V> parentObjects,
            Collection<ComputeResourcePerformance> computeResourcePerformances) {
        this.parentObjects = parentObjects;
        this.computeResourcePerformances = computeResourcePerformances;
    }

    protected abstract T createPerformance(V parent);

    protected abstract V getParentFor(VmwareObject vmwareObject);

    /**
     * Each call re-creates records for the known parents, replacing their earlier map entries,
     * before adding the children. The returned collection is the map's live values view.
     */
    public Collection<T> getPerformances() {
        initalizePerformanceResults();
        for (ComputeResourcePerformance computeResourcePerf : computeResourcePerformances) {
            AccumulatedComputeResourceParent<V> parentPerformance = getAssociatedParentPerformance(computeResourcePerf);
            parentPerformance.add(computeResourcePerf);
        }
        return parentPerformances.values();
    }

    private void initalizePerformanceResults() {
        for (V parent : parentObjects) {
            addPerformance(parent);
        }
    }

    /**
     * this will replace if both have the same id.
     */
    private T addPerformance(V parent) {
        T performance = createPerformance(parent);
        parentPerformances.put(parent.getVmwareObjectId(), performance);
        return performance;
    }

    private AccumulatedComputeResourceParent<V> getAssociatedParentPerformance(ComputeResourcePerformance childPerformance) {
        VmwareObject vmwareObject = childPerformance.getVmwareObject();
        // getParentFor must return a parent; a null one fails on getVmwareObjectId in
        // getParentPerformance.
        V parent = getParentFor(vmwareObject);
        return getParentPerformance(parent);
    }

    private AccumulatedComputeResourceParent<V> getParentPerformance(final V parent) {
        final T parentPerformance = parentPerformances.get(parent.getVmwareObjectId());
        // A child whose parent was not in parentObjects gets a new record made on the fly and
        // stored in the map.
        if (parentPerformance == null) {
            return addPerformance(parent);
        }
        return parentPerformance;
    }

}
