/*
 * Describes the vmware_perf_datastore_usage table for DatastorePerformance rows: one row per
 * sample, keyed by sample_id, with capacity, provisioned and six usage breakdown columns. The
 * constructor sets the table name, and addSampleIdColumn then sets up the key and its link to
 * vmware_perf_sample before the metric columns are added.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceDatastoreUsageTable extends TableMetaData<DatastorePerformance> {

    public static final String name = "vmware_perf_datastore_usage";

    public VmwarePerformanceDatastoreUsageTable() {

        setTableName(name);

        addSampleIdColumn();

        addColumn(new ColumnMetaData("capacity", ColumnType.LONG, "capacity"));
        addColumn(new ColumnMetaData("provisioned", ColumnType.LONG));
        addColumn(new ColumnMetaData("usageTotal", ColumnType.LONG, "usage_total"));
        addColumn(new ColumnMetaData("usageVirtualMachineDisk", ColumnType.LONG, "usage_vm_disk"));
        addColumn(new ColumnMetaData("usageSnapshot", ColumnType.LONG, "usage_snapshot"));
        addColumn(new ColumnMetaData("usageSwap", ColumnType.LONG, "usage_swap"));
        addColumn(new ColumnMetaData("usageOtherVirtualMachine", ColumnType.LONG, "usage_other_vm"));
        addColumn(new ColumnMetaData("usageOther", ColumnType.LONG, "usage_other"));
    }

    /**
     * Makes sample_id the primary key without auto-increment, since its value comes from the
     * referenced vmware_perf_sample row, then adds the foreign key through addForeignKey.
     */
    private void addSampleIdColumn() {
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        sampleIdColumn.setAutoIncrement(false);
        setPrimaryKey(sampleIdColumn);
        addForeignKey(sampleIdColumn);
    }

    /**
     * The constraint FKDSPERFSAMPLE ties sample_id to vmware_perf_sample.sample_id.
     */
    private void addForeignKey(ColumnMetaData sampleIdColumn) {

        ForeignKeyConstraint hostIdConstraint = new ForeignKeyConstraint("FKDSPERFSAMPLE", sampleIdColumn, "vmware_perf_sample", "sample_id");
        addForeignKeyConstraint(hostIdConstraint);
    }

    @Override
    protected DatastorePerformance createRowObject() {
        return new DatastorePerformance();
    }
}
