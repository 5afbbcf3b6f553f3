/*
 * Writes one DatastorePerformanceCollection to the database. For every datastore entry and then
 * every virtual-machine storage entry, it creates a new performance sample for the owning object,
 * records that sample as the object's latest, and inserts the figures as a child row carrying the
 * sample id. Datastore entries also insert their per-machine breakdown under the same sample.
 * setDatastorePerformance and setVirtualCenter must both be called before save, because save reads
 * the collection and the virtual center's inventory.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

public class DatastorePerformanceCollectionSaver extends Saver {

    private DatastorePerformanceCollection perfCollection;
    /**
     * Kept in a field so the helpers reuse the session passed to save.
     */
    private Session session;
    /**
     * Built once per save call and shared by all entries; createSample points it at each object in
     * turn.
     */
    private VmwarePerformanceSampleSaver sampleSaver;
    private VirtualCenter virtualCenter;

    public void setDatastorePerformance(DatastorePerformanceCollection perf) {
        this.perfCollection = perf;
    }

    @Override
    public void save(Session session) {
        this.session = session;
        // Must run before the two save loops, because createSample relies on this saver; the
        // inventory is read at this moment.
        this.sampleSaver = getSampleSaver();
        saveDatastoreUsages(perfCollection.getDatastoreUsages());
        saveVirtualMachineUsages(perfCollection.getVmUsages());
    }

    private VmwarePerformanceSampleSaver getSampleSaver() {
        VmwareParentFinder parentFinder = getParentFinder();
        VmwarePerformanceSampleSaver sampleSaver = new VmwarePerformanceSampleSaver(parentFinder);
        return sampleSaver;
    }

    private VmwareParentFinder getParentFinder() {
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        VmwareParentFinder parentFinder = new VmwareParentFinder(inventory);
        return parentFinder;
    }

    private void saveVirtualMachineUsages(
        Collection<VirtualMachineStoragePerformance> collection) {
        for (VirtualMachineStoragePerformance vmStorage : collection) {
            VmwarePerformanceSample sample = createSample(vmStorage.vm);
            saveLatestSample(vmStorage.getVirtualMachine().getVmwareObjectId(),
                    sample.getSampleId());
            saveUsage(sample, vmStorage);
        }
    }

    private void saveUsage(VmwarePerformanceSample sample,
            VirtualMachineStoragePerformance vmStorage) {
        saveVmwareChild(sample, vmStorage.usage, new VmwarePerformanceVirtualMachineStorageUsageTable());
    }

    private void saveDatastoreUsages(
        Collection<DatastorePerformance> datastoreUsages) {
        for (DatastorePerformance datastorePerformance : datastoreUsages) {
            // The sample comes first because its id goes into the latest-sample record, the
            // datastore row and every per-machine row below.
            VmwarePerformanceSample sample = createSample(datastorePerformance.getDatastore());
            saveLatestSample(datastorePerformance.getDatastore().getVmwareObjectId(), sample.getSampleId());
            saveVmwareChild(sample, datastorePerformance, new VmwarePerformanceDatastoreUsageTable());
            Collection<DatastoreByVirtualMachineUsage> virtualMachineUsages = datastorePerformance.getVirtualMachineUsages();
            saveDatastoreByVmUsage(sample, virtualMachineUsages);
        }
    }

    private void saveLatestSample(Long vmwareObjectId, Long sampleId) {
        VmwarePerformanceLatestDatastoreSampleSaver saver = new VmwarePerformanceLatestDatastoreSampleSaver();
        saver.setVmwareObjectId(vmwareObjectId);
        saver.setSampleId(sampleId);
        saver.save(session);
    }

    private void saveDatastoreByVmUsage(VmwarePerformanceSample sample,
            Collection<DatastoreByVirtualMachineUsage> virtualMachineUsages) {
        for (DatastoreByVirtualMachineUsage datastoreVmUsage : virtualMachineUsages) {
            // Per-machine entries take the parent datastore's sample id rather than a sample of
            // their own.
            datastoreVmUsage.setSampleId(sample.getSampleId());
            InstanceSaverCollection.save(datastoreVmUsage, session);
        }
    }

    /**
     * Generic over the child type, so one method inserts both datastore rows and virtual-machine
     * storage rows with their own table metadata; the sample id is set before the insert so that
     * the row carries it.
     */
    private <T extends VmwarePerformanceSampleChild> void saveVmwareChild(VmwarePerformanceSample sample, T perf, TableMetaData<T> tableMetaData) {
        perf.setSampleId(sample.getSampleId());
        InsertOnlySaver<T> saver = new InsertOnlySaver<T>(tableMetaData);
        saver.setObjectToSave(perf);
        saver.execute(session);
    }

    private VmwarePerformanceSample createSample(VmwareObject vmwareObject) {
        // The shared sample saver holds the current object between calls, so this set-then-save
        // pair must stay together.
        sampleSaver.setCurrentVmwareObject(vmwareObject);
        VmwarePerformanceSample sample = sampleSaver.save(session);
        return sample;
    }

    public void setVirtualCenter(VirtualCenter virtualCenter) {
        this.virtualCenter = virtualCenter;
    }

}
