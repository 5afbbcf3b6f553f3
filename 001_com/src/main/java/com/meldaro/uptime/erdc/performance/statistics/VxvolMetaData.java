/*
 * Maps Vxvol rows onto the performance_vxvol table. It registers an id key, two STRING name
 * fields, six LONG counters and a sample_id column bound by foreign key to performance_sample.id.
 * createRowObject gives the TableMetaData base a fresh Vxvol, whose fields all start null.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * The Class VxvolMetaData.
 */
public class VxvolMetaData extends TableMetaData<Vxvol>
{

	/** Instantiates a new vxvol meta data. */
	public VxvolMetaData()
	{
		super();

		setTableName("performance_vxvol");
		setPrimaryKey(new ColumnMetaData("id"));
		// dg and vol pass just a name and type, while each counter below pairs its property with a
		// snake_case name, such as rd_ops for rdOps.
		addColumn(new ColumnMetaData("dg", ColumnType.STRING));
		addColumn(new ColumnMetaData("vol", ColumnType.STRING));
		addColumn(new ColumnMetaData("rdOps", ColumnType.LONG, "rd_ops"));
		addColumn(new ColumnMetaData("wrOps", ColumnType.LONG, "wr_ops"));
		addColumn(new ColumnMetaData("rdBlks", ColumnType.LONG, "rd_blks"));
		addColumn(new ColumnMetaData("wrBlks", ColumnType.LONG, "wr_blks"));
		addColumn(new ColumnMetaData("avgRd", ColumnType.LONG, "avg_rd"));
		addColumn(new ColumnMetaData("avgWr", ColumnType.LONG, "avg_wr"));
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);

		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
				"FK8135BA0260A224C3",
				sampleIdMetaData,
				"performance_sample",
				"id",
				new IndexInfo("VXVOL_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected Vxvol createRowObject()
	{
		return new Vxvol();
	}

}
