/*
 * Describes the performance_cpu table for Cpu rows, one row per processor per sample. Each row has
 * its own id key and a sample_id column with a foreign key to performance_sample.id. That column
 * is indexed, so many CPU rows can share one sample and still be found by sample.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceCpuTable extends TableMetaData<Cpu> {

	public static final String name = "performance_cpu";

	public PerformanceCpuTable() {
		setTableName(name);

		// The key is the row's own id, given with only a property name. sample_id is therefore a
		// plain column here, unlike in the aggregate table.
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
		// The per-CPU user, system and wait columns are LONG, while the matching aggregate columns
		// are FLOAT.
		addColumn(new ColumnMetaData("cpuUsr", ColumnType.LONG, "cpu_usr"));
		addColumn(new ColumnMetaData("cpuSys", ColumnType.LONG, "cpu_sys"));
		addColumn(new ColumnMetaData("cpuWio", ColumnType.LONG, "cpu_wio"));
		addColumn(new ColumnMetaData("xcal", ColumnType.LONG));
		addColumn(new ColumnMetaData("intr", ColumnType.LONG));
		addColumn(new ColumnMetaData("smtx", ColumnType.LONG));

		// The converter sets these nine FLOAT columns to null for every CPU it builds.
		addColumn(new ColumnMetaData("minf", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("mjf", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("ithr", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("csw", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("icsw", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("migr", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("srw", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("syscl", ColumnType.FLOAT));
		addColumn(new ColumnMetaData("idle", ColumnType.FLOAT));

		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);

		// The extra IndexInfo requests an index named CPU_SAMPLE_ID on sample_id, along with the
		// foreign key.
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKF28C291960A224C3", sampleIdMetaData, "performance_sample", "id", new IndexInfo("CPU_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected Cpu createRowObject() {
		return new Cpu();
	}

}
