/*
 * Maps FilesystemCapacity objects onto performance_fscap, one row per filesystem in a sample. Rows
 * get their own id primary key. sample_id links each row to performance_sample.id through a
 * foreign key that also names an index, so a sample can own many capacity rows.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class FilesystemCapacityMetaData extends TableMetaData<FilesystemCapacity> {

	public FilesystemCapacityMetaData() {
		setTableName("performance_fscap");
		setPrimaryKey(new ColumnMetaData("id"));
		// Unlike the other data columns, this one is declared without a separate column name, so
		// its column follows from whatever the two-argument ColumnMetaData constructor does with
		// the property name.
		addColumn(new ColumnMetaData("filesystem", ColumnType.STRING));
		addColumn(new ColumnMetaData("totalSize", ColumnType.LONG,"total_size"));
		addColumn(new ColumnMetaData("spaceUsed", ColumnType.LONG,"space_used"));
		addColumn(new ColumnMetaData("spaceAvail", ColumnType.LONG,"space_avail"));
		addColumn(new ColumnMetaData("percentUsed", ColumnType.LONG,"percent_used"));
		addColumn(new ColumnMetaData("mountPoint", ColumnType.STRING,"mount_point"));
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);
		
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK8051B31660A224C3",
				sampleIdMetaData, 
				"performance_sample", 
				"id", 
				new IndexInfo("FSCAP_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected FilesystemCapacity createRowObject() {
		return new FilesystemCapacity();
	}
}
