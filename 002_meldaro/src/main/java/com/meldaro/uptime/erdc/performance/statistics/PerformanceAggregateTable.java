/*
 * Describes the performance_aggregate table for Aggregate rows. It maps each property name to a
 * column name and type. It keys the table by sample_id, which is also a foreign key to
 * performance_sample.id, so each sample has at most one aggregate row.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceAggregateTable extends TableMetaData<Aggregate> {

	/**
	 * The table name is registered through setTableName, and the constant lets other code refer to
	 * the same name.
	 */
	public static final String name = "performance_aggregate";

	public PerformanceAggregateTable() {
		setTableName(name);

		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		// Auto-increment is turned off because the key value is the parent sample's id, which is
		// supplied before the insert.
		sampleIdMetaData.setAutoIncrement(false);
		setPrimaryKey(sampleIdMetaData);

		// First argument is the Aggregate property, third the database column. Here cpuUsr is
		// stored in cpu_usr as a float.
		addColumn(new ColumnMetaData("cpuUsr", ColumnType.FLOAT, "cpu_usr"));
		addColumn(new ColumnMetaData("cpuSys", ColumnType.FLOAT, "cpu_sys"));
		addColumn(new ColumnMetaData("cpuWio", ColumnType.FLOAT, "cpu_wio"));
		addColumn(new ColumnMetaData("freeMem", ColumnType.FLOAT, "free_mem"));
		addColumn(new ColumnMetaData("freeSwap", ColumnType.FLOAT, "free_swap"));
		addColumn(new ColumnMetaData("runQueue", ColumnType.FLOAT, "run_queue"));
		addColumn(new ColumnMetaData("runOcc", ColumnType.FLOAT, "run_occ"));
		addColumn(new ColumnMetaData("readCache", ColumnType.FLOAT, "read_cache"));
		addColumn(new ColumnMetaData("writeCache", ColumnType.FLOAT, "write_cache"));
		// Properties ending in PerSecond are stored in columns ending in _sec.
		addColumn(new ColumnMetaData("pgOutPerSecond", ColumnType.FLOAT, "pg_out_sec"));
		addColumn(new ColumnMetaData("ppgOutPerSecond", ColumnType.FLOAT, "ppg_out_sec"));
		addColumn(new ColumnMetaData("pgFreePerSecond", ColumnType.FLOAT, "pg_free_sec"));
		addColumn(new ColumnMetaData("pgScanPerSecond", ColumnType.FLOAT, "pg_scan_sec"));
		addColumn(new ColumnMetaData("atchPerSecond", ColumnType.FLOAT, "atch_sec"));
		addColumn(new ColumnMetaData("pgInPerSecond", ColumnType.FLOAT, "pg_in_sec"));
		addColumn(new ColumnMetaData("ppgInPerSecond", ColumnType.FLOAT, "ppg_in_sec"));
		addColumn(new ColumnMetaData("pfltPerSecond", ColumnType.FLOAT, "pflt_sec"));
		addColumn(new ColumnMetaData("vfltPerSecond", ColumnType.FLOAT, "vflt_sec"));
		addColumn(new ColumnMetaData("slockPerSecond", ColumnType.FLOAT, "slock_sec"));
		// numProcs is stored as a LONG among mostly FLOAT columns, so fractional values would not
		// fit this column type.
		addColumn(new ColumnMetaData("numProcs", ColumnType.LONG, "num_procs"));
		addColumn(new ColumnMetaData("procRead", ColumnType.FLOAT, "proc_read"));
		addColumn(new ColumnMetaData("procWrite", ColumnType.FLOAT, "proc_write"));
		addColumn(new ColumnMetaData("procBlock", ColumnType.FLOAT, "proc_block"));
		// dnlc uses the two-argument constructor, with no separate column name, unlike its
		// neighbours.
		addColumn(new ColumnMetaData("dnlc", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("forkPerSecond", ColumnType.FLOAT, "fork_sec"));
		addColumn(new ColumnMetaData("execPerSecond", ColumnType.FLOAT, "exec_sec"));
		// These last four columns are LONG. The converter fills tcpRetrans from PerformanceData
		// and the other three from the SADC record.
		addColumn(new ColumnMetaData("tcpRetrans", ColumnType.LONG, "tcp_retrans"));
		addColumn(new ColumnMetaData("worstDiskUsage", ColumnType.LONG, "worst_disk_usage"));
		addColumn(new ColumnMetaData("worstDiskBusy", ColumnType.LONG, "worst_disk_busy"));
		addColumn(new ColumnMetaData("usedSwapPercent", ColumnType.LONG, "used_swap_percent"));

		// Foreign keys
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKF7C28C7060A224C3", sampleIdMetaData, "performance_sample", "id");
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected Aggregate createRowObject() {
		return new Aggregate();
	}

}
