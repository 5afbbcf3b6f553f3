/*
 * Loads the direct child groups of one entity group, reading each child's id, name and description
 * into a list in result-set order. setEntityGroupId must be called before execution; if it is not,
 * the primitive field binds 0, so the query looks for groups whose parent id is 0.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityGroupInfoListByEntityGroupIdQuery extends
		JdbcQuery<List<MyInfrastructureItem>>
{
	private long entityGroupId;

	@Override
	public String getSql()
	{
		return "select entity_group_id, name, description from entity_group where parent_id=?";
	}

	@Override
	protected void bindVariables(final PreparedStatement stmt)
			throws SQLException
	{
		stmt.setLong(1, entityGroupId);
	}

	@Override
	protected List<MyInfrastructureItem> buildResult(final ResultSet rs)
			throws SQLException
	{
		// When the group has no children, an empty list comes back rather than null.
		List<MyInfrastructureItem> result = new ArrayList<MyInfrastructureItem>();
		while (rs.next())
		{
			MyInfrastructureItem item = new MyInfrastructureItem();
			item.setName(rs.getString("name"));
			item.setDescription(rs.getString("description"));
			item.setId(rs.getLong("entity_group_id"));
			result.add(item);
		}
		return result;
	}

	public void setEntityGroupId(long entityGroupId)
	{
		this.entityGroupId = entityGroupId;
	}
}
