/*
 * Describes a table that holds, for each sample, a count per power state. sample_id serves as both
 * the primary key and the foreign key to vmware_perf_sample, so there is at most one tally row per
 * sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceHostPowerStateTable extends TableMetaData<HostSystemPowerStateTally> {
    public static final String name = "vmware_perf_host_power_state";

    public VmwarePerformanceHostPowerStateTable() {
        setTableName(name);
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Not auto-incremented: the key value comes from the parent sample rather than being
        // generated by this table.
        sampleIdColumn.setAutoIncrement(false);
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_HOST_POWER_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id"
        );
        addForeignKeyConstraint(sampleFkConstraint);
        setPrimaryKey(sampleIdColumn);

        // The counts are INTEGER columns, unlike the LONG metric columns of the per-disk and
        // per-NIC tables.
        addColumn(new ColumnMetaData("poweredOnCount", ColumnType.INTEGER, "powered_on"));
        addColumn(new ColumnMetaData("poweredOffCount", ColumnType.INTEGER, "powered_off"));
        addColumn(new ColumnMetaData("maintenanceCount", ColumnType.INTEGER, "maintenance"));
        addColumn(new ColumnMetaData("standbyCount", ColumnType.INTEGER, "standby"));
        addColumn(new ColumnMetaData("unknownCount", ColumnType.INTEGER, "unknown"));
    }

    @Override
    protected HostSystemPowerStateTally createRowObject() {
        return new HostSystemPowerStateTally();
    }
}
