/*
 * Looks up the id and name of the parent of one entity group and returns them as a single item.
 * The group id must be set before execution, since bindVariables passes it as the only parameter
 * of the subquery.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityGroupInfoByIdQuery extends JdbcQuery<MyInfrastructureItem>
{	
	private Long entityGroupId;
		
	@Override
	public String getSql()
	{
		return "select entity_group_id, name from entity_group " +
				"where entity_group_id in (select parent_id from entity_group where entity_group_id=?)";
	}

	@Override
	protected void bindVariables(final PreparedStatement stmt) throws SQLException
	{
		stmt.setLong(1, entityGroupId);
	}

	@Override
	protected MyInfrastructureItem buildResult(final ResultSet resultSet) throws SQLException 
	{
		MyInfrastructureItem item = new MyInfrastructureItem();
		// Id 0 marks an empty result and is kept when the group has no parent row; otherwise only
		// the first row is read.
		item.setId(0L);
				
		if( !resultSet.next()) return item;
		
		item.setId(resultSet.getLong("entity_group_id"));
		item.setName(resultSet.getString("name"));
		return item;
	}

	public void setEntityGroupId(Long entityGroupId)
	{
		this.entityGroupId = entityGroupId;
		
	}
	
}
