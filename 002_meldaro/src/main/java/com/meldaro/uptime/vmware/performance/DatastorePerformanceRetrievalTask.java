/*
 * Collects one datastore's storage figures as a Callable, so each datastore can run as its own
 * task. It first reads capacity and provisioned space from the datastore's managed object
 * properties. It then queries the disk-used counter and passes the raw results to three populators
 * in a fixed order: per-file-type usage, overall usage, then per-virtual-machine usage. A failed
 * or empty counter query leaves only the property figures set, and the object is still returned.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.Datastore;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatastorePerformanceRetrievalTask implements
        Callable<DatastorePerformance> {

    private final Datastore datastore;
    private final VirtualCenter virtualCenter;
    private static final Logger logger = LogManager.getLogger(DatastorePerformanceRetrievalTask.class);

    public DatastorePerformanceRetrievalTask(Datastore datastore,
            VirtualCenter virtualCenter) {
        this.datastore = datastore;
        this.virtualCenter = virtualCenter;
    }

    @Override
    public DatastorePerformance call() throws Exception {
        DatastorePerformance datastorePerformance = retrieveDatastorePerformanceFromMob();
        // Runs second, so the usage figures are added to the same object that already carries
        // capacity and provisioned space.
        retrieveDatastorePerformance(datastorePerformance);
        return datastorePerformance;
    }

    private DatastorePerformance retrieveDatastorePerformanceFromMob() {
        DatastorePerformance datastorePerformance = new DatastorePerformance();
        datastorePerformance.setDatastore(datastore);
        EsxMetricPopulator esxMetricPopulator = new AllInstancesEsxMetricPopulator(virtualCenter.getCommunicator());
        esxMetricPopulator.populate(datastorePerformance, datastore.getMOR(), new DatastoreStorageMetaData());
        return datastorePerformance;
    }

    private void retrieveDatastorePerformance(
        DatastorePerformance performance) {
        EsxDeviceInstanceCollection rawMetrics = getRawMetrics();
        // Nothing is populated when the query returned no instances, including when it failed and
        // getRawMetrics substituted an empty collection.
        if(rawMetrics.isEmpty()){
            return;
        }
        
        populateFileTypes(performance, rawMetrics);
        
        // Must follow populateFileTypes: DatastoreUsagePopulator subtracts the per-file-type
        // usages already held in the result from the total, and any that are still null count as
        // zero.
        populateOverallUsage(performance, rawMetrics);
        
        populateUsagePerVirtualMachine(performance, rawMetrics);
    }

    private void populateFileTypes(DatastorePerformance result, EsxDeviceInstanceCollection rawMetrics) {
        DatastoreFileTypePopulator populator = new DatastoreFileTypePopulator();
        populator.populate(result, rawMetrics);
    }

    private void populateOverallUsage(DatastorePerformance result, EsxDeviceInstanceCollection rawMetrics) {
        DatastoreUsagePopulator populator = new DatastoreUsagePopulator();
        populator.populate(result, rawMetrics);
    }

    private void populateUsagePerVirtualMachine(DatastorePerformance result,
            EsxDeviceInstanceCollection rawMetrics) {
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        DatastoreByVirtualMachineUsagePopulator populator = new DatastoreByVirtualMachineUsagePopulator(inventory);
        populator.populate(result,rawMetrics);
    }

    private EsxDeviceInstanceCollection getRawMetrics() {
        DatastoreRawMetricsRetriever retriever = new DatastoreRawMetricsRetriever();
        retriever.setCommunicator(virtualCenter.getCommunicator());
        try {
            EsxDeviceInstanceCollection retrievePerformance = retriever.retrievePerformance(datastore, getMetricsWeWant());
            return retrievePerformance;
        } catch (Exception e) {
            logger.debug("Failed to retrieve deep metrics for datastore: " + datastore.getDisplayName());
            return new EsxDeviceInstanceCollection();
        }
    }

    /**
     * The counter query asks only for the disk-used metric.
     */
    private List<EsxDataMetric> getMetricsWeWant() {
        List<EsxDataMetric> metricsWeWant = new ArrayList<EsxDataMetric>();
        metricsWeWant.add(new DiskUsed());
        return metricsWeWant;
    }

}
