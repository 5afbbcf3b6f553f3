/*
 * Fetches the name of one entity group by id; the id is set through setEntityGroupId before
 * execution and bound as the only parameter.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityGroupNameByIdLoader extends JdbcQuery<String> {

	private long entityGroupId;

	@Override
	public String getSql() {
		return "select name from entity_group where entity_group_id=?";
	}

	@Override
	protected void bindVariables(final PreparedStatement stmt)
			throws SQLException {
		stmt.setLong(1, entityGroupId);
	}

	@Override
	protected String buildResult(final ResultSet resultSet) throws SQLException {
		if (resultSet.next())
			return resultSet.getString("name");
		// When no group has that id, an empty string comes back rather than null.
		return "";
	}

	public void setEntityGroupId(long entityGroupId) {
		this.entityGroupId = entityGroupId;
	}

}
