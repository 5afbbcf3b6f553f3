/*
 * Maps Esx3Workload objects onto the performance_esx3_workload table. Each column pairs a property
 * name with a type and, where they differ, a column name, so usedMemory is stored as memory.
 * sample_id points to an id in performance_sample through a named foreign key with its own index.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class Esx3WorkloadMetaData extends TableMetaData<Esx3Workload> {

    public Esx3WorkloadMetaData() {
        setTableName("performance_esx3_workload");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
        addColumn(new ColumnMetaData("instanceName", ColumnType.STRING,
            "instance_name"));
        addColumn(new ColumnMetaData("cpuUsageMhz", ColumnType.LONG,
            "cpu_usage_mhz"));
        addColumn(new ColumnMetaData("usedMemory", ColumnType.LONG, "memory"));
        addColumn(new ColumnMetaData("diskIORate", ColumnType.LONG,
            "disk_io_rate"));
        addColumn(new ColumnMetaData("networkIORate", ColumnType.LONG,
            "network_io_rate"));
        addColumn(new ColumnMetaData("percentReady", ColumnType.FLOAT,
            "percent_ready"));
        addColumn(new ColumnMetaData("percentUsed", ColumnType.FLOAT,
            "percent_used"));

        // Held in a variable because the foreign key constraint below refers to this same column
        // object.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId",
            ColumnType.LONG, "sample_id");
        addColumn(sampleIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
            "FKC370C93E60A224C3", sampleIdMetaData, "performance_sample", "id",
            new IndexInfo("IDX_102"));
        addForeignKeyConstraint(foreignKeyConstraint);

    }

    @Override
    protected Esx3Workload createRowObject() {
        return new Esx3Workload();
    }
}
