/*
 * Loads the name of every entity group, keyed by its id, by reading all rows of the entity_group
 * table into a hash map. If an id repeats, the name from the last row read wins, and an empty
 * table gives an empty map.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntityGroupNameMapLoader extends JdbcQuery<Map<Long, String>>
{
	@Override
	public String getSql()
	{
		return "select entity_group_id, name from entity_group";
	}

	@Override
	protected Map<Long, String> buildResult(final ResultSet resultSet) throws SQLException
	{
		Map<Long,String> nameMap = new HashMap<Long,String>();
		while(resultSet.next())
		{
			String name = resultSet.getString("name");
			Long groupId = resultSet.getLong("entity_group_id");
			nameMap.put(groupId, name);
		}
		return nameMap;
	}

}
