/*
 * Finds the vmware_object ids for a set of entity ids using a single IN clause built by SqlHelper;
 * setEntityIds must be called before the SQL is built. Results are collected into a set, so each
 * id appears once.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class VmwareObjectIdByEntityIdsListLoader extends JdbcQuery<Set<Long>>
{

	private Collection<Long> entityIds;

	@Override
	protected Set<Long> buildResult(ResultSet rs) throws SQLException
	{
		Set<Long> result = new HashSet<Long>();
		while(rs.next())
		{
			// Read by column name, so the select list must keep the name vmware_object_id.
			result.add(rs.getLong("vmware_object_id"));
		}
		return result;
	}

	@Override
	public String getSql()
	{
		return "select vmware_object_id from vmware_object where " + SqlHelper.getInClauseFor("entity_id", entityIds);
	}

	public void setEntityIds(Collection<Long> entityIds)
	{
		this.entityIds = entityIds;
	}

}
