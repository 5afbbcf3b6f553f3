/*
 * Describes the vmware_perf_disk_rate table for VmwareDiskRate rows, one per sample, with
 * read_rate and write_rate columns.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceDiskRateTable extends TableMetaData<VmwareDiskRate> {

    public static final String name = "vmware_perf_disk_rate";

    public VmwarePerformanceDiskRateTable() {
        setTableName(name);
        addSampleIdColumn();

        addColumn(new ColumnMetaData("readRate", ColumnType.LONG, "read_rate"));
        addColumn(new ColumnMetaData("writeRate", ColumnType.LONG, "write_rate"));
    }

    /**
     * sample_id is the primary key, not auto-incremented, and a foreign key to vmware_perf_sample.
     * Its value must therefore match an existing sample, and each sample has at most one disk rate
     * row.
     */
    private void addSampleIdColumn() {
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_DISK_RATE_SAMPLE", sampleIdMetaData, "vmware_perf_sample", "sample_id");
        addForeignKeyConstraint(sampleFk);
        setPrimaryKey(sampleIdMetaData);
    }

    @Override
    protected VmwareDiskRate createRowObject() {
        return new VmwareDiskRate();
    }
}
