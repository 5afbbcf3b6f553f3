/*
 * Deletes one performance sample. For each metric table it first removes the rows whose sample_id
 * equals the sample id, then removes the performance_sample row itself. setSampleId and a session
 * must be supplied before delete runs.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;

/**
 * Delete a sample and all its child metrics.
 *
 */
public class DataSampleDeleter extends Deleter {
    private Long sampleId;

    public void setSampleId(Long id) {
        this.sampleId = id;
    }

    /**
     * Deletes the children before the parent, so no child row is left pointing at a sample that no
     * longer exists. A new child table has to be added to this list, or its rows outlive their
     * sample.
     */
    public void delete(Session session) {
        deleteChildren(session, new AggregateMetaData());
        deleteChildren(session, new CpuMetaData());
        deleteChildren(session, new DiskMetaData());
        deleteChildren(session, new DiskSumMetaData());
        deleteChildren(session, new Esx3WorkloadMetaData());
        deleteChildren(session, new FilesystemCapacityMetaData());
        deleteChildren(session, new LparWorkloadMetaData());
        deleteChildren(session, new NetworkMetaData());
        deleteChildren(session, new NrmDataMetaData());
        deleteChildren(session, new ProcessInfoMetaData());
        deleteChildren(session, new VxvolMetaData());
        deleteChildren(session, new WhoMetaData());
        deleteSample(session);

    }

    /**
     * Removes the sample row by primary key through an InstanceDeleter driven by
     * DataSampleMetaData.
     */
    private void deleteSample(Session session) {
        InstanceDeleter<DataSample> sampleDeleter = new InstanceDeleter<DataSample>(new DataSampleMetaData());
        sampleDeleter.setConnectorFromSession(session);
        sampleDeleter.setId(sampleId);
        sampleDeleter.execute();
    }

    /**
     * Builds a fresh CascadingDeleter for each table. It deletes every row of that table whose
     * sample_id column equals sampleId.
     */
    private void deleteChildren(Session session, TableMetaData metaData) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(metaData.getTableName());
        deleter.setDependentColumn("sample_id");
        deleter.setDependentId(sampleId);
        deleter.execute();
    }

}
