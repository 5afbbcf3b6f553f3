/*
 * Maps Who rows, a username with its session count, onto the performance_who table, linking each
 * row to performance_sample.id through sample_id; createRowObject supplies a fresh Who for the
 * TableMetaData base.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * The Class WhoMetaData.
 */
public class WhoMetaData extends TableMetaData<Who>
{

	/** Instantiates a new who meta data. */
	public WhoMetaData()
	{
		super();

		setTableName("performance_who");
		setPrimaryKey(new ColumnMetaData("id"));
		// username is registered by name only, with no ColumnType or separate column name, unlike
		// every other column in these tables.
		addColumn(new ColumnMetaData("username"));
		addColumn(new ColumnMetaData("sessionCount", ColumnType.LONG, "session_count"));
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);

		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
				"FKF28C732F60A224C3",
				sampleIdMetaData,
				"performance_sample",
				"id",
				new IndexInfo("WHO_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected Who createRowObject()
	{
		return new Who();
	}

}
