/*
 * Persists a sample and all its children, but only when its host exists and is monitored, and then
 * records the sample as that host's latest. setSample must be called before save. The sample row
 * is written first, because its id is stamped onto every child's sample_id. List children go
 * through a write-only saver, while the summed disk, aggregate and NRM data go through an
 * insert-only saver and are skipped when null.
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
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;

import java.util.List;

public class DataSampleSaver extends Saver {

    private DataSample dataSample = null;

    /**
     * The metadata objects are static, so every saver instance shares them.
     */
    private static final PerformanceWhoTable whoMetaData = new PerformanceWhoTable();
    private static final PerformanceNetworkTable networkMetaData = new PerformanceNetworkTable();
    private static final PerformanceFilesystemCapacityTable filesystemCapacityMetaData =
            new PerformanceFilesystemCapacityTable();
    private static final PerformanceDiskTable diskMetaData = new PerformanceDiskTable();
    private static final PerformanceDiskTotalTable diskSumMetaData = new PerformanceDiskTotalTable();
    private static final PerformanceCpuTable cpuMetaData = new PerformanceCpuTable();
    private static final PerformanceProcessInfoTable processInfoMetaData = new PerformanceProcessInfoTable();
    private static final PerformanceVxvolTable vxvolMetaData = new PerformanceVxvolTable();
    private static final PerformanceLparWorkloadTable lparWorkloadMetaData = new PerformanceLparWorkloadTable();
    private static final PerformanceAggregateTable aggregateMetaData = new PerformanceAggregateTable();
    private static final PerformanceEsxWorkloadTable esxWorkloadMetaData = new PerformanceEsxWorkloadTable();
    private static final PerformanceNrmTable nrmDataMetaData = new PerformanceNrmTable();

    @Override
    public void save(Session session) {
        Long hostId = dataSample.getHostId();
        // If no host row is found or the host is not monitored, the method returns without writing
        // anything, including the latest-sample record.
        if (!isHostUpAndRunning(hostId, session)) {
            return;
        }

        saveDataSample(session);

        // The latest-sample record is written only after the sample and its children, so it always
        // refers to an id that has already been saved.
        LatestDataSampleForHostSaver saver = new LatestDataSampleForHostSaver();
        saver.setHostId(hostId);
        saver.setSampleId(dataSample.getId());
        saver.save(session);
    }

    private void saveDataSample(Session session) {
        // The children read dataSample.getId() after this call, so this save has to leave the id
        // on the sample.
        InstanceSaverCollection.save(dataSample, session);
        saveDataSampleChildren(session, dataSample);
    }

    private void saveDataSampleChildren(Session session, DataSample dataSample) {
        Long sampleId = dataSample.getId();
        saveChildList(session, whoMetaData, dataSample.getWhos(), sampleId);
        saveChildList(session, networkMetaData, dataSample.getNetworks(), sampleId);
        saveChildList(session, filesystemCapacityMetaData, dataSample.getFilesystems(), sampleId);
        saveChildList(session, diskMetaData, dataSample.getDisks(), sampleId);
        // The summed disk is a single child, written between the disk and CPU lists; a null value
        // is skipped.
        saveDiskSum(session, dataSample);
        saveChildList(session, cpuMetaData, dataSample.getCpus(), sampleId);
        saveChildList(session, processInfoMetaData, dataSample.getProcesses(), sampleId);
        saveChildList(session, vxvolMetaData, dataSample.getVxvols(), sampleId);
        saveChildList(session, lparWorkloadMetaData, dataSample.getLparWorkloads(), sampleId);
        saveAggregate(session, dataSample);
        saveChildList(session, esxWorkloadMetaData, dataSample.getEsxWorkloads(), sampleId);
        saveNrmData(session, dataSample);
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

    private <T extends PerformanceSampleChild> void saveSingleChild(Session session, DataSample dataSample,
            T child, TableMetaData metaData) {
        // A null child means none exists, so no row is written.
        if (null != child) {
            InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
            saver.setConnectorFromSession(session);

            Long sampleId = dataSample.getId();
            // The child receives the parent's id just before the insert; the sample must already
            // be saved.
            child.setSampleId(sampleId);

            saver.setObjectToSave(child);
            saver.execute();
        }
    }

    /**
     * Loads the host's basic info on the given session. It returns false both when there is no
     * host row and when the host is not monitored.
     */
    public boolean isHostUpAndRunning(Long hostId, Session session) {
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setConnectorFromSession(session);
        loader.setId(hostId);
        HostBasicInfo host = loader.execute();
        return host != null && host.isHostMonitored();
    }

    private <T extends PerformanceSampleChild> void saveChildList(Session session,
            TableMetaData<T> metaData, List<T> children, Long sampleId) {
        // One saver is reused for every child in the list. An empty list writes nothing, and a
        // null list throws at the loop.
        InstanceSaver<T> saver = new WriteOnlyInstanceSaver<T>(metaData);
        saver.setConnectorFromSession(session);

        for (T child : children) {
            child.setSampleId(sampleId);
            saver.setObjectToSave(child);
            saver.execute();
        }
    }

    public void setSample(DataSample sample) {
        this.dataSample = sample;
    }
}
