/*
 * Describes the vmware_perf_aggregate table for VmwarePerformanceAggregate rows: at most one row
 * per sample, keyed by sample_id, plus eight LONG metric columns whose property names match the
 * aggregate's fields.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceAggregateTable extends TableMetaData<VmwarePerformanceAggregate> {

    public static final String name = "vmware_perf_aggregate";

    public VmwarePerformanceAggregateTable() {
        setTableName(name);

        // sample_id is both primary key and foreign key to vmware_perf_sample. It is not
        // auto-incremented because its value is the parent sample's id, which allows at most one
        // aggregate row per sample.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_SAMPLE", sampleIdMetaData, "vmware_perf_sample", "sample_id");
		addForeignKeyConstraint(sampleFk);
		setPrimaryKey(sampleIdMetaData);

        addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
        addColumn(new ColumnMetaData("cpuUsage", ColumnType.LONG, "cpu_usage"));
        addColumn(new ColumnMetaData("cpuTotal", ColumnType.LONG, "cpu_total"));
        addColumn(new ColumnMetaData("diskUsage", ColumnType.LONG, "disk_usage"));
        addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));
        addColumn(new ColumnMetaData("memoryUsage", ColumnType.LONG, "memory_usage"));
        addColumn(new ColumnMetaData("memoryTotal", ColumnType.LONG, "memory_total"));
        addColumn(new ColumnMetaData("networkUsage", ColumnType.LONG, "network_usage"));
    }

    /**
     * Supplies a new aggregate with every field null, the row type that this table definition
     * produces.
     */
    @Override
    protected VmwarePerformanceAggregate createRowObject() {
        return new VmwarePerformanceAggregate();
    }

}
