/*
 * Describes the alert_profile table for AlertProfile objects. The loaders in this package build
 * their single, list and by-name reads on it, and alert_profile_id is the key column that
 * AlertProfilePopulator and AlertProfileSlimBulkLoader filter on.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AlertProfileTable extends TableMetaData<AlertProfile>
{
	public static final String name = "alert_profile";

	public AlertProfileTable()
	{
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "alert_profile_id"));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("notificationStart", ColumnType.INTEGER, "notification_start"));
		addColumn(new ColumnMetaData("notificationEnd", ColumnType.INTEGER, "notification_end"));
		addColumn(new ColumnMetaData("profileOptions", ColumnType.PROPERTIES, "profile_opts"));
		addColumn(new ColumnMetaData("customFormatEnabled", ColumnType.BOOLEAN, "custom_format_enabled"));
		// AlertProfile.setCustomSubject cuts the subject to 255 characters, while the custom body
		// column uses TEXT.
		addColumn(new ColumnMetaData("customSubject", ColumnType.STRING, "custom_subject"));
		addColumn(new ColumnMetaData("customBody", ColumnType.TEXT, "custom_body"));
	}

	protected AlertProfile createRowObject()
	{
		return new AlertProfile();
	}
}
