/*
 * Maps DiskSum onto performance_disk_total, which holds disk totals per performance sample. Unlike
 * DiskMetaData there is no id or disk_name column. sample_id is both the primary key and the
 * foreign key to performance_sample.id, which limits each sample to one totals row.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DiskSumMetaData extends TableMetaData<DiskSum> {
	public DiskSumMetaData() {
		setTableName("performance_disk_total");
		// One column object serves as the primary key and, below, as the foreign key's local
		// column, so both refer to the same sample_id description.
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		setPrimaryKey(sampleIdMetaData);
		addColumn(new ColumnMetaData("percentTimeBusy", ColumnType.LONG, "pct_time_busy"));
		addColumn(new ColumnMetaData("averageQueuedRequests", ColumnType.LONG, "avg_queue_req"));
		addColumn(new ColumnMetaData("readWritePerSecond", ColumnType.LONG,"rw_sec"));
		addColumn(new ColumnMetaData("blocksPerSecond", ColumnType.LONG,"blocks_sec"));
		addColumn(new ColumnMetaData("averageWaitTime", ColumnType.LONG,"avg_wait_time"));
		addColumn(new ColumnMetaData("averageServiceTime", ColumnType.LONG,"avg_serv_time"));
		
		
		// No IndexInfo is passed here, unlike the per-disk and filesystem tables.
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKTOTALDISKSAMPLE",
				sampleIdMetaData, 
				"performance_sample", 
				"id");
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected DiskSum createRowObject() {
		return new DiskSum();
	}

}
