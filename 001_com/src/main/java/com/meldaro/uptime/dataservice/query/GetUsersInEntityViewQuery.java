/*
 * Lists the users attached to the entity view given by the "id" parameter, ordered by username.
 * Each row is filled by the base class from the SQL columns, and then a friendly name built from
 * the same row is added through UserFriendlyName.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.UserFriendlyName;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GetUsersInEntityViewQuery extends Query {
	/**
	 * The left join starts from entity_view_user, so a link row whose user_id matches no user
	 * still yields a row, with null user columns.
	 */
	private static final String SQL =  "select u.user_id, username, u.last_name, u.first_name from entity_view_user vu left join users u on vu.user_id = u.user_id where entity_view_id = ? order by u.username";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, this.parameters.get("id"));	
	}
	
	@Override
	protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs,
			ResultSetMetaData metaData, int columnCount) throws SQLException {
		// Base columns are copied first; the friendly name is then built from the same cursor
		// position of rs, so it belongs to this row.
		super.populateColumnsIntoRow(result, rs, metaData, columnCount);
		UserFriendlyName.addToResultSet(result, rs);
	}

	
	@Override
	public String getName() {
		return "GET_USERS_IN_ENTITY_VIEW";
	}

	@Override
	public DataServiceResultSet doWork(PreparedStatement stmt) throws Exception 
	{
		// Runs the base statement unchanged; the friendly name is added per row during population,
		// not here.
		DataServiceResultSet result = super.doWork(stmt);
		
		return result;
	}
}
