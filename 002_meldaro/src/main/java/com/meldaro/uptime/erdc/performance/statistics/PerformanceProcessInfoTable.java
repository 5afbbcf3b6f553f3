/*
 * Describes performance_psinfo. For each sample it holds one row per process, with the process and
 * parent ids, user and group, memory and resident size, CPU and memory percentages, user and
 * system CPU time, start time and name, under a separate id key. Rows link to performance_sample
 * through an indexed sample_id, and createRowObject supplies the ProcessInfo objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceProcessInfoTable extends TableMetaData<ProcessInfo> {

    public static final String name = "performance_psinfo";

    public PerformanceProcessInfoTable() {
        this.setTableName(PerformanceProcessInfoTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // Process and parent process ids are LONG and are stored in the short columns pid and
        // ppid.
        this.addColumn(new ColumnMetaData("processId", ColumnType.LONG, "pid"));
        this.addColumn(new ColumnMetaData("parentProcessId", ColumnType.LONG, "ppid"));
        // The user and group ids are STRING columns, not numbers.
        this.addColumn(new ColumnMetaData("userId", ColumnType.STRING, "ps_uid"));
        this.addColumn(new ColumnMetaData("groupId", ColumnType.STRING, "gid"));
        this.addColumn(new ColumnMetaData("memoryUsed", ColumnType.LONG, "mem_used"));
        this.addColumn(new ColumnMetaData("residentSetSize", ColumnType.LONG, "rss"));
        // The two percentages are the only FLOAT columns, so they keep fractional values, while
        // the other figures are LONG.
        this.addColumn(new ColumnMetaData("cpuUsagePercent", ColumnType.FLOAT, "cpu_usage"));
        this.addColumn(new ColumnMetaData("memoryUsagePercent", ColumnType.FLOAT, "memory_usage"));
        this.addColumn(new ColumnMetaData("userCpuTimeUsed", ColumnType.LONG, "user_cpu_time"));
        this.addColumn(new ColumnMetaData("systemCpuTimeUsed", ColumnType.LONG, "sys_cpu_time"));
        // start_time is the only DATE column in this table.
        this.addColumn(new ColumnMetaData("startTime", ColumnType.DATE, "start_time"));
        this.addColumn(new ColumnMetaData("processName", ColumnType.STRING, "proc_name"));
        // Kept in a local so the foreign key below can point at the same column object.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Links sample_id to performance_sample.id and declares the PSINFO_SAMPLE_ID index on that
        // column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK9AF8102060A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("PSINFO_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected ProcessInfo createRowObject() {
        return new ProcessInfo();
    }
}
