package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * MetaData for the Alert Profile table
 *
 * id - alert profile id
 * name - alert profile name
 * notificationStart - beginning of notification hours
 * notificationEnd - end of notification hours
 * profileOptions - options passed on to the delivery profiles
 *
 */
public class AlertProfileMetaData extends TableMetaData<AlertProfile> {

	/**
	 * Delivery profiles and notification groups are not columns here; they come from join tables
	 * through AlertProfilePopulator.
	 */
	public AlertProfileMetaData() {
		setTableName("alert_profile");
		ColumnMetaData id = new ColumnMetaData("id", ColumnType.LONG, "alert_profile_id");
		setPrimaryKey(id);
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("notificationStart", ColumnType.INTEGER, "notification_start"));
		addColumn(new ColumnMetaData("notificationEnd", ColumnType.INTEGER, "notification_end"));
		// Stored as one serialized column; these are the base options every delivery profile
		// receives.
		addColumn(new ColumnMetaData("profileOptions", ColumnType.PROPERTIES, "profile_opts"));
		addColumn(new ColumnMetaData("customFormatEnabled", ColumnType.BOOLEAN, "custom_format_enabled"));
		// The 255-char truncation in AlertProfile's setters suits this column's length.
		addColumn(new ColumnMetaData("customSubject", ColumnType.STRING, "custom_subject"));
		addColumn(new ColumnMetaData("customBody", ColumnType.STRING, "custom_body"));
		
	}
	
	@Override
	protected AlertProfile createRowObject() {
		return new AlertProfile();
	}
	
}
