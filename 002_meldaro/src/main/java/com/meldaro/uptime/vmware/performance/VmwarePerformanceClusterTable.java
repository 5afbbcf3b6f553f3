/*
 * Describes the vmware_perf_cluster table for VmwarePerformanceCluster rows, with a single
 * failover column per sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceClusterTable extends TableMetaData<VmwarePerformanceCluster> {

    public static final String name = "vmware_perf_cluster";

    public VmwarePerformanceClusterTable() {
        setTableName(name);

        // sample_id serves as primary key and as foreign key to vmware_perf_sample. It is not
        // auto-incremented, since it reuses the parent sample's id, so each sample has at most one
        // cluster row.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_CLUSTER_SAMPLE", sampleIdMetaData, "vmware_perf_sample","sample_id");
        addForeignKeyConstraint(sampleFk);
        setPrimaryKey(sampleIdMetaData);

        addColumn(new ColumnMetaData("failover", ColumnType.LONG));
    }

    @Override
    protected VmwarePerformanceCluster createRowObject() {
        return new VmwarePerformanceCluster();
    }

}
