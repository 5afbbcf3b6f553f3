/*
 * Describes the ack_history table for Acknowledgement rows: the constructor registers the table
 * name, a primary key and four columns, two of them indexed, and createRowObject supplies an empty
 * Acknowledgement that each row is read into.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AcknowledgementHistoryTable extends TableMetaData<Acknowledgement> {
	public static final String name = "ack_history";

	public AcknowledgementHistoryTable() {
		setTableName(name);
		// The first and third arguments differ here, id and ack_id, as they do for userId and
		// user_id below, so renaming one of them is a separate change from renaming the other.
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "ack_id"));

		// Only this column and user_id get an IndexInfo; message and ack_time are created without
		// one.
		addColumn(new ColumnMetaData("transitionLogId", ColumnType.LONG, "erdc_status_transition_id", new IndexInfo(
				"ACK_STATUS_TRANSITION_IDX")));

		addColumn(new ColumnMetaData("userId", ColumnType.LONG, "user_id", new IndexInfo("ACK_USER_IDX")));

		addColumn(new ColumnMetaData("message", ColumnType.STRING, "message"));

		addColumn(new ColumnMetaData("ackTime", ColumnType.DATE, "ack_time"));

	}
	
	/**
	 * <code>createRowObject</code> is a factory method that creates an
	 * Acknowledgement object
	 * 
	 * @return an <code>Acknowledgement</code> value
	 */
	@Override
	protected Acknowledgement createRowObject() {
		return new Acknowledgement();
	}
}
