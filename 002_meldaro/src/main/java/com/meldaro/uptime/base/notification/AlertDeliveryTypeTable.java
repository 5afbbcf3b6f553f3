/*
 * Maps the alert_delivery_type table onto DeliveryProfile objects, giving each column's property
 * name and, where it differs, its column name. DeliveryProfileLoader reads rows through this
 * table.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AlertDeliveryTypeTable extends TableMetaData<DeliveryProfile>
{
	public static final String name = "alert_delivery_type";

	public AlertDeliveryTypeTable()
	{
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "alert_delivery_type_id"));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		// The classToRun property is stored in a column named class.
		addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class"));
		addColumn(new ColumnMetaData("subject", ColumnType.STRING));
		addColumn(new ColumnMetaData("body", ColumnType.STRING));
	}

	/**
	 * Supplies a new, empty DeliveryProfile for the metadata to populate.
	 */
	protected DeliveryProfile createRowObject()
	{
		return new DeliveryProfile();
	}
}
