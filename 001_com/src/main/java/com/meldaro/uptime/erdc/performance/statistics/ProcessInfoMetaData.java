/*
 * Maps ProcessInfo objects to the performance_psinfo table, giving each property a LONG, STRING,
 * FLOAT or DATE type and linking sample_id to performance_sample.id by a foreign key. All mapping
 * is set once in the constructor, and createRowObject hands the TableMetaData base a new
 * ProcessInfo per row.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * The Class ProcessInfoMetaData.
 */
public class ProcessInfoMetaData extends TableMetaData<ProcessInfo>
{

	/**
	 * Instantiates a new process info meta data.
	 */
	public ProcessInfoMetaData()
	{
		super();

		setTableName("performance_psinfo");
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("processId", ColumnType.LONG, "pid"));
		addColumn(new ColumnMetaData("parentProcessId", ColumnType.LONG, "ppid"));
		// User and group ids are declared STRING, unlike the numeric process ids above.
		addColumn(new ColumnMetaData("userId", ColumnType.STRING, "ps_uid"));
		addColumn(new ColumnMetaData("groupId", ColumnType.STRING, "gid"));
		addColumn(new ColumnMetaData("memoryUsed", ColumnType.LONG, "mem_used"));
		addColumn(new ColumnMetaData("residentSetSize", ColumnType.LONG, "rss"));
		addColumn(new ColumnMetaData("cpuUsagePercent", ColumnType.FLOAT, "cpu_usage"));
		addColumn(new ColumnMetaData("memoryUsagePercent", ColumnType.FLOAT, "memory_usage"));
		addColumn(new ColumnMetaData("userCpuTimeUsed", ColumnType.LONG, "user_cpu_time"));
		addColumn(new ColumnMetaData("systemCpuTimeUsed", ColumnType.LONG, "sys_cpu_time"));
		// startTime is the only DATE column here; ProcessInfoTest checks that a null start time
		// set on a ProcessInfo reads back as null.
		addColumn(new ColumnMetaData("startTime", ColumnType.DATE, "start_time"));
		addColumn(new ColumnMetaData("processName", ColumnType.STRING, "proc_name"));
		// Kept in a local so the constraint below refers to the same column descriptor that was
		// just added.
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);

		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
				"FK9AF8102060A224C3",
				sampleIdMetaData,
				"performance_sample",
				"id",
				new IndexInfo("PSINFO_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected ProcessInfo createRowObject()
	{
		return new ProcessInfo();
	}

}
