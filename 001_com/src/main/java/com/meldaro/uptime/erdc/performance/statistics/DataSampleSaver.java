/*
 * Persists a DataSample given through setSample. save first looks up the sample's host and writes
 * nothing if the host is absent or not monitored. A sample carrying a VMware performance
 * collection is handed to VmwarePerformanceSaver alone. Otherwise the sample row is written first,
 * then every child with its sample_id set to the sample's id, and finally the sample is recorded
 * as the host's latest. The metadata objects are static, so all saver instances share them.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.WriteOnlyInstanceSaver;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceCollection;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSaver;

import java.util.List;

/**
 * Collect the various {@link DataSample} info mappings and save them to the database.
 *
 */
public class DataSampleSaver extends Saver {
    /**
     * Must be set by setSample before save. save reads its host id first thing.
     */
    private DataSample dataSample = null;
    /**
     * Built once when the class loads and reused by every save instead of being rebuilt for each
     * sample.
     */
    private static final WhoMetaData whoMetaData = new WhoMetaData();
    private static final NetworkMetaData networkMetaData = new NetworkMetaData();
    private static final FilesystemCapacityMetaData filesystemCapacityMetaData = new FilesystemCapacityMetaData();
    private static final DiskMetaData diskMetaData = new DiskMetaData();
    private static final DiskSumMetaData diskSumMetaData = new DiskSumMetaData();
    private static final CpuMetaData cpuMetaData = new CpuMetaData();
    private static final ProcessInfoMetaData processInfoMetaData = new ProcessInfoMetaData();
    private static final VxvolMetaData vxvolMetaData = new VxvolMetaData();
    private static final LparWorkloadMetaData lparWorkloadMetaData = new LparWorkloadMetaData();
    private static final AggregateMetaData aggregateMetaData = new AggregateMetaData();
    private static final Esx3WorkloadMetaData esx3WorkloadMetaData = new Esx3WorkloadMetaData();
    private static final NrmDataMetaData nrmDataMetaData = new NrmDataMetaData();

    /**
     * The host check comes first so that no sample data is stored for a host that is missing or no
     * longer monitored.
     */
    public void save(Session session) {
        Long hostId = dataSample.getHostId();
        if (!isHostUpAndRunning(hostId, session)) {
            return;
        }
        // The VMware branch does not update the latest-sample record for the host.
        if (sampleHasVmwarePerformance()) {
            saveVmwarePerformance(session);
        } else {
            saveDataSample(session);
            // Runs after saveDataSample, so the sample id it records is the one the sample holds
            // once its row is written.
            LatestDataSampleForHostSaver saver = new LatestDataSampleForHostSaver();
            saver.setHostId(hostId);
            saver.setSampleId(dataSample.getId());
            saver.save(session);
        }
    }

    private boolean sampleHasVmwarePerformance() {
        return dataSample.getVmwarePerformanceCollection() != null;
    }

    /**
     * The parent row goes first because every child takes the sample's id as its sample_id.
     */
    private void saveDataSample(Session session) {
        InstanceSaverCollection.save(dataSample, session);
        saveDataSampleChildren(session, dataSample);
    }

    /**
     * The id is read once after the parent save and stamped on every child. Single-valued children
     * (disk sum, aggregate, NRM data) are skipped when null.
     */
    private void saveDataSampleChildren(Session session, DataSample dataSample) {
        Long sampleId = dataSample.getId();

        saveChildList(session, whoMetaData, dataSample.getWhos(), sampleId);
        saveChildList(session, networkMetaData, dataSample.getNetworks(), sampleId);
        saveChildList(session, filesystemCapacityMetaData, dataSample.getFilesystems(), sampleId);
        saveChildList(session, diskMetaData, dataSample.getDisks(), sampleId);
        saveDiskSum(session, dataSample);
        saveChildList(session, cpuMetaData, dataSample.getCpus(), sampleId);
        saveChildList(session, processInfoMetaData, dataSample.getProcesses(), sampleId);
        saveChildList(session, vxvolMetaData, dataSample.getVxvols(), sampleId);
        saveChildList(session, lparWorkloadMetaData, dataSample.getLparWorkloads(), sampleId);
        saveAggregate(session, dataSample);
        saveChildList(session, esx3WorkloadMetaData, dataSample.getEsx3Workloads(), sampleId);
        saveNrmData(session, dataSample);
    }

    /**
     * The sample itself goes to the VmwarePerformanceSaver constructor, and the collection is
     * supplied separately.
     */
    private void saveVmwarePerformance(Session session) {
        VmwarePerformanceCollection vmwarePerformance = dataSample.getVmwarePerformanceCollection();
        if (vmwarePerformance != null) {
            VmwarePerformanceSaver saver = new VmwarePerformanceSaver(dataSample);
            saver.setPerformanceCollection(vmwarePerformance);
            saver.save(session);
        }
    }

    private void saveDiskSum(Session session, DataSample dataSample) {
        DiskSum summedDisk = dataSample.getSummedDisk();
        saveSingleChild(session, dataSample, summedDisk, diskSumMetaData);
    }

    private void saveNrmData(Session session, DataSample dataSample) {
        NrmData nrmData = dataSample.getNrmData();
        saveSingleChild(session, dataSample, nrmData, nrmDataMetaData);
    }

    private void saveAggregate(Session session, DataSample dataSample) {
        Aggregate aggregate = dataSample.getAggregate();
        saveSingleChild(session, dataSample, aggregate, aggregateMetaData);
    }

    /**
     * A null child writes nothing. Otherwise the child is changed in place to carry the sample id
     * and is written with an InsertOnlySaver.
     */
    private <T extends PerformanceSampleChild> void saveSingleChild(Session session, DataSample dataSample, T child, TableMetaData metaData) {
        if (child != null) {
            InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
            saver.setConnectorFromSession(session);
            Long sampleId = dataSample.getId();
            child.setSampleId(sampleId);
            saver.setObjectToSave(child);
            saver.execute();
        }
    }

    /**
     * False when no host row exists for the id or when the host is not monitored. For example, a
     * loaded host whose isHostMonitored returns false gives false.
     */
    public boolean isHostUpAndRunning(Long hostId, Session session) {
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setConnectorFromSession(session);
        loader.setId(hostId);
        HostBasicInfo host = loader.execute();
        return host != null && host.isHostMonitored();
    }

    /**
     * One WriteOnlyInstanceSaver is reused for every element, and each child is changed to carry
     * sampleId before its write. An empty list writes nothing. The list itself must not be null.
     */
    private <T extends PerformanceSampleChild> void saveChildList(Session session, TableMetaData<T> metaData, List<T> children, Long sampleId) {
        InstanceSaver<T> saver = new WriteOnlyInstanceSaver<T>(metaData);
        saver.setConnectorFromSession(session);
        for (T child : children) {
            child.setSampleId(sampleId);
            saver.setObjectToSave(child);
            saver.execute();
        }
    }

    /**
     * Replaces the sample that the next save call writes.
     */
    public void setSample(DataSample sample) {
        this.dataSample = sample;
    }

}
