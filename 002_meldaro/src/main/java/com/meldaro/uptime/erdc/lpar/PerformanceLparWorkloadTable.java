/*
 * Describes the performance_lpar_workload table and how LparWorkload properties map onto its
 * columns, so the generic table code can create and fill one LparWorkload per row.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceLparWorkloadTable extends TableMetaData<LparWorkload> {
    public static final String name = "performance_lpar_workload";

    public PerformanceLparWorkloadTable() {

        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        // Each three-argument column maps a camelCase property to the snake_case column named
        // last, so lparId maps to lpar_id; entitlement is given only its property name.
        addColumn(new ColumnMetaData("lparId", ColumnType.LONG, "lpar_id"));
        addColumn(new ColumnMetaData("instanceName", ColumnType.STRING, "instance_name"));
        addColumn(new ColumnMetaData("entitlement", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("cpuUsage", ColumnType.FLOAT, "cpu_usage"));
        addColumn(new ColumnMetaData("usedMemory", ColumnType.LONG, "used_memory"));
        addColumn(new ColumnMetaData("networkIORate", ColumnType.LONG, "network_io_rate"));
        addColumn(new ColumnMetaData("diskIORate", ColumnType.LONG, "disk_io_rate"));

        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdMetaData);
        // Each workload row points through sample_id to the id of a performance_sample row, with
        // an index declared for that key.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
                "FKEF77CDF260A224C3",
                sampleIdMetaData,
                "performance_sample",
                "id",
                new IndexInfo("IDX_100")
        );
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected LparWorkload createRowObject() {
        return new LparWorkload();
    }

}
