/*
 * Describes how EsxWorkload objects map to rows of the performance_esx3_workload table. Each
 * column pairs a bean property with a type and a column name, and createRowObject supplies the
 * empty EsxWorkload that a loaded row fills.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceEsxWorkloadTable extends TableMetaData<EsxWorkload> {
   public static final String name = "performance_esx3_workload";

   public PerformanceEsxWorkloadTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));

        // The property is legacyUuid, not uuid, so the column holds the UuidTools-converted form,
        // and reads convert it back.
        addColumn(new ColumnMetaData("legacyUuid", ColumnType.STRING, "uuid"));
        addColumn(new ColumnMetaData("instanceName", ColumnType.STRING, "instance_name"));
        addColumn(new ColumnMetaData("cpuUsageMhz", ColumnType.LONG, "cpu_usage_mhz"));
        addColumn(new ColumnMetaData("usedMemory", ColumnType.LONG, "memory"));
        addColumn(new ColumnMetaData("diskIORate", ColumnType.LONG, "disk_io_rate"));
        addColumn(new ColumnMetaData("networkIORate", ColumnType.LONG, "network_io_rate"));
        // Percentages are Double on the bean but declared FLOAT here.
        addColumn(new ColumnMetaData("percentReady", ColumnType.FLOAT, "percent_ready"));
        addColumn(new ColumnMetaData("percentUsed", ColumnType.FLOAT, "percent_used"));

        // Kept in a variable because the foreign key below must reference this same column object.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdMetaData);

        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKC370C93E60A224C3", sampleIdMetaData, "performance_sample",
                "id", new IndexInfo("IDX_102"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }


    @Override
    protected EsxWorkload createRowObject() {
        return new EsxWorkload();
    }
}
