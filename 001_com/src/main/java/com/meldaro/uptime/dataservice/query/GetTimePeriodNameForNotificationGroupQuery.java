/*
 * Looks up the time period name of a notification group, named
 * GET_TIME_PERIOD_NAME_FOR_NOTIFICATION_GROUP. The group id comes from "id" and is bound to the
 * only placeholder. When the query returns no columns, the result is replaced by a single row
 * whose name is "24x7".
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetTimePeriodNameForNotificationGroupQuery extends Query
{
	@Override
	public String getSql()
	{
		return " SELECT ctp.name " 
			+ " FROM notification_group ng, combined_time_period ctp " 
			+ " WHERE (ng.notification_group_id = ?) AND (ctp.id = ng.time_period_id)";
	}

	@Override
	public DataServiceResultSet getResultSet()
	{
		// The parent runs the SQL above. Only after that is the fallback considered.
		DataServiceResultSet currentTimePeriodResultSet = super.getResultSet();
		if (containsData(currentTimePeriodResultSet))
		{
			return currentTimePeriodResultSet;
		}
		return getDefaultTimePeriodResultSet();
	}

	private DataServiceResultSet getDefaultTimePeriodResultSet()
	{
		BasicDataServiceResultSet defultResultSet = new BasicDataServiceResultSet();
		defultResultSet.makeNewRow();
		defultResultSet.setValue("name", "24x7");
		return defultResultSet;
	}

	private boolean containsData(DataServiceResultSet timePeriodResultSet)
	{
		// A result counts as having data when it reports any column name; the row count is not
		// checked.
		return !timePeriodResultSet.getColumnNames().isEmpty();
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException
	{
		// The group id is bound as a string at position 1.
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName()
	{
		return "GET_TIME_PERIOD_NAME_FOR_NOTIFICATION_GROUP";
	}

}
