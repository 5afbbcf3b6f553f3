/*
 * Describes performance_nrm, which holds one row per sample with eleven LONG metrics such as work
 * to do, available disk, thread, process, buffer, traffic and connection figures. There is no
 * separate id: sample_id is the primary key, it does not auto-increment, and it is also the
 * foreign key to performance_sample.id. createRowObject supplies the NrmData each row maps to.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceNrmTable extends TableMetaData<NrmData> {

    public static final String name = "performance_nrm";

    public PerformanceNrmTable() {
        this.setTableName(PerformanceNrmTable.name);
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Auto-increment is switched off on this column, which becomes the key, so its value is
        // not generated. It must be set to an existing performance_sample id, because a generated
        // number would not satisfy the foreign key below.
        sampleIdColumn.setAutoIncrement(false);
        this.setPrimaryKey(sampleIdColumn);
        this.addColumn(new ColumnMetaData("workToDo", ColumnType.LONG, "work_to_do"));
        this.addColumn(new ColumnMetaData("availableDisk", ColumnType.LONG, "available_disk"));
        this.addColumn(new ColumnMetaData("dsThreadUsage", ColumnType.LONG, "ds_thread_usage"));
        this.addColumn(new ColumnMetaData("allocatedServerProcs", ColumnType.LONG, "allocated_server_procs"));
        this.addColumn(new ColumnMetaData("availableServerProcs", ColumnType.LONG, "available_server_procs"));
        this.addColumn(new ColumnMetaData("packetReceiveBuffers", ColumnType.LONG, "packet_receive_buffers"));
        this.addColumn(new ColumnMetaData("availableECBs", ColumnType.LONG, "available_ecbs"));
        this.addColumn(new ColumnMetaData("lanTraffic", ColumnType.LONG, "lan_traffic"));
        this.addColumn(new ColumnMetaData("connectionUsage", ColumnType.LONG, "connection_usage"));
        this.addColumn(new ColumnMetaData("diskThroughput", ColumnType.LONG, "disk_throughput"));
        this.addColumn(new ColumnMetaData("abendedThreadCount", ColumnType.LONG, "abended_thread_count"));
        // No IndexInfo is given, because the constrained column is already the primary key.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKF28C529A60A224C3",
                sampleIdColumn, "performance_sample", "id");
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected NrmData createRowObject() {
        // Returns a fresh NrmData on every call.
        return new NrmData();
    }
}
