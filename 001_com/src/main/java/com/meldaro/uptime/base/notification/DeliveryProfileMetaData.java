/*
 * Describes how DeliveryProfile objects map to the alert_delivery_type table: one LONG primary key
 * and four STRING columns. Of these, id and classToRun each carry an extra, different name as a
 * third argument. createRowObject returns a new DeliveryProfile on each call.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DeliveryProfileMetaData extends TableMetaData<DeliveryProfile> {
	
	public DeliveryProfileMetaData() {
		setTableName("alert_delivery_type");

		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "alert_delivery_type_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class"));
        addColumn(new ColumnMetaData("subject", ColumnType.STRING));
        addColumn(new ColumnMetaData("body", ColumnType.STRING));
	}

	@Override
	protected DeliveryProfile createRowObject() {
		return new DeliveryProfile();
	}
}
