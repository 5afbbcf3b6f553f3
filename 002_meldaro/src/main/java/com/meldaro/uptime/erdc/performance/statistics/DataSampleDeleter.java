/*
 * Removes a stored sample by first deleting the rows in each child table whose sample_id matches,
 * then deleting the sample row itself. setSampleId must be called before delete, because every
 * step filters on that id.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;

public class DataSampleDeleter extends Deleter {

    private Long sampleId;

    public void setSampleId(Long id) {
        sampleId = id;
    }

    @Override
    public void delete(Session session) {
        // Children go before the parent so that no child row is left pointing at a sample that no
        // longer exists. The summed-disk table is cleared here too, although the populator does
        // not load it.
        deleteChildren(session, new PerformanceAggregateTable());
        deleteChildren(session, new PerformanceCpuTable());
        deleteChildren(session, new PerformanceDiskTable());
        deleteChildren(session, new PerformanceDiskTotalTable());
        deleteChildren(session, new PerformanceEsxWorkloadTable());
        deleteChildren(session, new PerformanceFilesystemCapacityTable());
        deleteChildren(session, new PerformanceLparWorkloadTable());
        deleteChildren(session, new PerformanceNetworkTable());
        deleteChildren(session, new PerformanceNrmTable());
        deleteChildren(session, new PerformanceProcessInfoTable());
        deleteChildren(session, new PerformanceVxvolTable());
        deleteChildren(session, new PerformanceWhoTable());

        // The sample row is removed last, once every dependent table has been cleared.
        deleteSample(session);
    }

    private void deleteSample(Session session) {
        InstanceDeleter<DataSample> sampleDeleter = new InstanceDeleter<DataSample>(session);
        sampleDeleter.delete(sampleId, new PerformanceSampleTable());
    }

    /**
     * Builds a new CascadingDeleter for each table on the session's connector, so all deletes
     * share that session. The filter column is sample_id in every child table.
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
