/*
 * Loads the single user whose username column equals the value given to setUsername.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UserByUsernameLoader extends InstanceLoader<User> {

	private String username;

	public UserByUsernameLoader() {
		super(new UserMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where username = ?";
	}

	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		// Index 1 binds the only placeholder in the where clause.
		stmt.setString(1, username);
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
