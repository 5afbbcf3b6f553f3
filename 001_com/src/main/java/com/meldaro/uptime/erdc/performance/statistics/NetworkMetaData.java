/*
 * Describes how Network rows map onto the performance_network table. The constructor registers the
 * table name, an id primary key and one descriptor per measured property, then ties sample_id to
 * performance_sample.id through a foreign key with its own index. createRowObject supplies the
 * empty Network instance the TableMetaData base uses for each row.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * The Class NetworkMetaData.
 */
public class NetworkMetaData extends TableMetaData<Network>
{

	/**
	 * Instantiates a new network meta data.
	 */
	public NetworkMetaData()
	{
		super();

		setTableName("performance_network");

		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("interfaceName", ColumnType.STRING, "iface_name"));
		addColumn(new ColumnMetaData("inBytes", ColumnType.LONG, "in_bytes"));
		addColumn(new ColumnMetaData("outBytes", ColumnType.LONG, "out_bytes"));
		addColumn(new ColumnMetaData("collisions", ColumnType.LONG));
		addColumn(new ColumnMetaData("inErrors", ColumnType.LONG, "in_errors"));
		addColumn(new ColumnMetaData("outErrors", ColumnType.LONG, "out_errors"));
		// The sample id descriptor is held in a variable so the foreign key below points at the
		// same object that was registered as a column.
		ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(sampleIdMetaData);

		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
				"FK42F8E11F60A224C3",
				sampleIdMetaData,
				"performance_sample",
				"id",
				new IndexInfo("NETWORK_SAMPLE_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);

	}

	@Override
	protected Network createRowObject()
	{
		return new Network();
	}

}
