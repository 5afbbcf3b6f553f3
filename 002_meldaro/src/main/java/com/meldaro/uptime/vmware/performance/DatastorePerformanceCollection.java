/*
 * Gathers the datastore performances and the per-virtual-machine storage performances from one
 * collection run, so DatastorePerformanceCollectionSaver can write both lists in one pass. As a
 * SelfCheckingPerformance it reports which of the two lists came back empty.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;

import java.util.ArrayList;
import java.util.Collection;

public class DatastorePerformanceCollection implements SelfCheckingPerformance {

    private final Collection<DatastorePerformance> datastoreUsages = new ArrayList<DatastorePerformance>();

    private final Collection<VirtualMachineStoragePerformance> vmUsages = new ArrayList<VirtualMachineStoragePerformance>();

    public Collection<DatastorePerformance> getDatastoreUsages() {
        return datastoreUsages;
    }

    public void addAllDatastores(
        Collection<DatastorePerformance> collection) {
        this.datastoreUsages.addAll(collection);
    }

    @Override
    public MissingMetrics getMissingMetrics() {
        // Each empty list adds its own label, so both labels appear when nothing was collected,
        // and none is added when both lists have entries.
        MissingMetrics failedMetrics = new MissingMetrics();
        if (this.datastoreUsages.isEmpty()) {
            failedMetrics.add("datastore");
        }
        if (this.vmUsages.isEmpty()) {
            failedMetrics.add("datastore by virtual machine breakdown");
        }
        return failedMetrics;
    }

    public Collection<VirtualMachineStoragePerformance> getVmUsages() {
        return vmUsages;
    }

    @Override
    public boolean hasNoMetrics() {
        // Unlike getMissingMetrics, which flags either empty list, this is true only when both
        // lists are empty.
        return this.datastoreUsages.isEmpty() && this.vmUsages.isEmpty();
    }

    public void addAllVmusages(
        Collection<VirtualMachineStoragePerformance> vmUsages) {
        this.vmUsages.addAll(vmUsages);
    }
}
