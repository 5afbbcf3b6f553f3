/*
 * Describes how Disk objects map onto the performance_disk table, one row per disk in a sample.
 * Each Disk property gets a named column, and rows carry their own id primary key. The sample_id
 * column is tied to performance_sample.id, so one sample can own many disk rows. The constructor
 * builds the whole description, and createRowObject supplies the empty objects that rows are read
 * into.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DiskMetaData extends TableMetaData<Disk> {
	public DiskMetaData() {
		setTableName("performance_disk");
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("diskName", ColumnType.STRING, "disk_name"));
		addColumn(new ColumnMetaData("percentTimeBusy", ColumnType.LONG, "pct_time_busy"));
		addColumn(new ColumnMetaData("averageQueuedRequests", ColumnType.LONG, "avg_queue_req"));
		addColumn(new ColumnMetaData("readWritePerSecond", ColumnType.LONG,"rw_sec"));
		addColumn(new ColumnMetaData("blocksPerSecond", ColumnType.LONG,"blocks_sec"));
		addColumn(new ColumnMetaData("averageWaitTime", ColumnType.LONG,"avg_wait_time"));
		addColumn(new ColumnMetaData("averageServiceTime", ColumnType.LONG,"avg_serv_time"));
		// Kept in a local so that the same column object is also the foreign key's local column
		// below, rather than a second description of sample_id.
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);
		
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK5EF9544C60A224C3",
				sampleIdMetaData, 
				"performance_sample", 
				"id", 
				new IndexInfo("DISK_SAMPLE_ID"));
		// The constraint also names an index, so sample_id is indexed for lookups of all disks in
		// one sample.
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected Disk createRowObject() {
		return new Disk();
	}
}
