/*
 * Returns one row per time zone id known to the Java runtime, in the "name" column and in the
 * order TimeZone.getAvailableIDs gives them. It runs no SQL and reads no parameters, under the
 * name GET_TIME_ZONES.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.TimeZone;

public class GetTimeZones extends SimpleDataServiceQuery
{

	@Override
	public DataServiceResultSet getResultSet()
	{
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

		String[] zoneNames = TimeZone.getAvailableIDs();
		for (String timeZoneName : zoneNames)
		{
			resultSet.makeNewRow();
			resultSet.setValue("name", timeZoneName);
		}

		return resultSet;
	}

	@Override
	public String getName()
	{
		return "GET_TIME_ZONES";
	}

}
