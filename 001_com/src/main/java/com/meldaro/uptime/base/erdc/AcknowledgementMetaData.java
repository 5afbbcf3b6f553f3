/*
 * Describes how Acknowledgement objects map onto the ack_history table: a long primary key and
 * four data columns. Each ColumnMetaData pairs a property name with a column type and a column
 * name, and an IndexInfo names an index on that column.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AcknowledgementMetaData extends TableMetaData<Acknowledgement> {

	public AcknowledgementMetaData() {
		setTableName("ack_history");
		// Property id maps to column ack_id, so the key column name differs from the property
		// name.
		setPrimaryKey(new ColumnMetaData("id",ColumnType.LONG, "ack_id"));
		// Both foreign-key style columns, the status transition and the user, get their own named
		// index.
		addColumn( new ColumnMetaData("transitionLogId", ColumnType.LONG, "erdc_status_transition_id", new IndexInfo("ACK_STATUS_TRANSITION_IDX")));
		addColumn( new ColumnMetaData("userId", ColumnType.LONG, "user_id", new IndexInfo("ACK_USER_IDX")) );
		addColumn( new ColumnMetaData( "message", ColumnType.STRING,"message"));
		addColumn( new ColumnMetaData("ackTime", ColumnType.DATE, "ack_time"));
	}
	
	@Override
	protected Acknowledgement createRowObject() {
		return new Acknowledgement();
	}

}
