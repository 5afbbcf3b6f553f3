/*
 * Maps ErdcCurrentStatus to the erdc_status_retention table. Each entry pairs a property name with
 * a column type and a column name. Each property name matches a get/set pair on ErdcCurrentStatus.
 * Rows are read into objects that createRowObject supplies.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcCurrentStatusMetaData extends TableMetaData<ErdcCurrentStatus> {

	public ErdcCurrentStatusMetaData() {
		setTableName("erdc_status_retention");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_status_retention_id"));
		// The four state columns go through string accessors. setStateString keeps the current
		// substate and setSubStateString keeps the current major state, so the two columns combine
		// into one state whichever is applied first. For example, "CRIT" and "retry" give
		// CRIT/retry.
		addColumn(new ColumnMetaData("stateString", ColumnType.STRING, "erdc_status_mnemonic"));
		addColumn(new ColumnMetaData("subStateString", ColumnType.STRING, "erdc_sub_status_mnemonic"));
		addColumn(new ColumnMetaData("previousStateString", ColumnType.STRING, "last_erdc_status_mnemonic"));
		addColumn(new ColumnMetaData("previousSubStateString", ColumnType.STRING, "last_erdc_sub_status_mnemonic"));
		// Date columns are bound to the Date-typed accessors such as getLastCheckDate, not the
		// Calendar getters. Those accessors update the existing Calendar objects in place.
		addColumn(new ColumnMetaData("lastCheckDate", ColumnType.DATE, "last_check"));
		addColumn(new ColumnMetaData("nextCheckDate", ColumnType.DATE, "next_check"));
		addColumn(new ColumnMetaData("lastStateChangeDate", ColumnType.DATE, "last_transition"));
		addColumn(new ColumnMetaData("doNotNotifyUntilTimeDate", ColumnType.DATE, "dont_notify_until"));
		addColumn(new ColumnMetaData("notificationCount", ColumnType.INTEGER, "notification_count"));
		addColumn(new ColumnMetaData("currentOutput", ColumnType.STRING, "plugin_output"));
		addColumn(new ColumnMetaData("retrying", ColumnType.BOOLEAN, "retrying"));
		addColumn(new ColumnMetaData("currentReCheck", ColumnType.INTEGER, "current_recheck"));
		addColumn(new ColumnMetaData("acknowledged", ColumnType.BOOLEAN));
		// Held in a variable so that the same column object can also be handed to the foreign-key
		// constraint below.
		ColumnMetaData userIdColumn = new ColumnMetaData("acknowledgedByUserId", ColumnType.LONG, "ack_user_id");
		addColumn(userIdColumn);
		addColumn(new ColumnMetaData("acknowledgedComment", ColumnType.TEXT, "ack_comment"));
		addColumn(new ColumnMetaData("badState", ColumnType.STRING, "bad_state"));
		
		// Links ack_user_id to users.user_id, with the named index.
		addForeignKeyConstraint(new ForeignKeyConstraint("FKD83639047F71AA33", 
				userIdColumn,
				"users",
				"user_id",
				new IndexInfo("IDX_036")));
	}
	
	@Override
	protected ErdcCurrentStatus createRowObject() {
		return new ErdcCurrentStatus();
	}
}
