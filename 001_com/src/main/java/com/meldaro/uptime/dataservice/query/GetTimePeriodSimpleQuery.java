/*
 * Builds a query over combined_time_period, named GET_TIME_PERIOD_SIMPLE, always sorted by id. If
 * a "time_period_id" parameter is given, only the listed ids are returned. Otherwise only rows
 * with hidden=0 are returned.
 */
package com.meldaro.uptime.dataservice.query;

public class GetTimePeriodSimpleQuery extends Query
{

	@Override
	public String getSql()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT * FROM combined_time_period");

		// A key that is present but has a null value still takes this branch. In that case
		// toIdList returns an empty list.
		if (parameters.containsKey("time_period_id"))
		{
			buffer.append(" where id IN (" + toIdList(parameters.get("time_period_id")) + ")");
		} else
		{
			buffer.append(" where hidden=0");
		}
		buffer.append(" ORDER BY id");

		return buffer.toString();
	}

	// Keeps only numeric ids from a comma separated list so the value cannot alter the statement
	private static String toIdList(String value)
	{
		// For example, " 3, x,-4 ,5a" becomes "3,-4". An input with no numeric token gives an
		// empty string.
		StringBuilder ids = new StringBuilder();
		if (value != null)
		{
			for (String token : value.split(","))
			{
				String id = token.trim();
				if (id.matches("-?\\d+"))
				{
					if (ids.length() > 0)
					{
						ids.append(",");
					}
					ids.append(id);
				}
			}
		}
		return ids.toString();
	}

	@Override
	public String getName()
	{
		return "GET_TIME_PERIOD_SIMPLE";
	}
}
