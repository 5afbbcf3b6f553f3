/*
 * Builds a map from every entity group id to the ids of the entities in it. The SQL left-joins all
 * groups against their memberships, so a group with no entities still yields one row. buildResult
 * feeds each row to addToMap, which creates the group's list the first time that group appears.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroupMembershipLoader extends JdbcQuery<Map<Long,List<Long>>>
{

	@Override
	protected Map<Long, List<Long>> buildResult(final ResultSet rs) throws SQLException
	{
		Map<Long, List<Long>> result = new HashMap<Long, List<Long>>();
		while(rs.next())
		{
			addToMap(result, rs.getLong("entity_group_id"), rs.getLong("entity_id"));
		}
		return result;
	}
	
	private void addToMap(final Map<Long, List<Long>> result, final long entityGroupId, final long entityId)
	{
		List<Long> list = getList(result, entityGroupId);
		// For an empty group, the join row's entity_id is SQL NULL, which getLong reads as 0. The
		// group therefore gets an empty list rather than a 0 entry.
		if(entityId != 0L)
			list.add(entityId);
	}

	private List<Long> getList(final Map<Long, List<Long>> result, final long entityGroupId)
	{
		List<Long> list = result.get(entityGroupId);
		if(list == null)
		{
			list = new ArrayList<Long>();
			result.put(entityGroupId, list);
		}
		return list;
	}
	
	@Override
	public String getSql()
	{
		return "select g.entity_group_id, membership.entity_id from entity_group g " +
				"left join (select g.entity_group_id, e.entity_id from entity_group g, entity e where g.entity_group_id = e.entity_group_id) membership " +
				"on g.entity_group_id = membership.entity_group_id";
	}

}
