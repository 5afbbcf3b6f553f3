/*
 * Loads the object permissions of one user role and fills each with its ObjectPermission, looked
 * up by id. The session given to setConnectorFromSession is kept so that these lookups run in that
 * same session. Both the session and the role id must be set before loading.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserObjectPermissionLoader extends InstanceListLoader<UserObjectPermission> {

	private Long userRoleId;
	private Session session;

	public UserObjectPermissionLoader() {
		super(new UserObjectPermissionTable());
	}

	@Override protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Unboxes userRoleId, so a role id must be set first.
		stmt.setLong(1, userRoleId);
	}

	@Override protected String getWhereClause() {
		return "where user_role_id = ?";
	}

	/**
	 * Each row triggers its own ObjectPermission load, so a role with n permissions costs n extra
	 * queries.
	 */
	@Override protected UserObjectPermission populateObject(ResultSet rs) throws SQLException {
		UserObjectPermission objectPermission = super.populateObject(rs);
		populate(objectPermission);
		return objectPermission;
	}

	private void populate(UserObjectPermission userObjectPermission) {
		InstanceLoader<ObjectPermission> loader = new InstanceLoader<ObjectPermission>(new ObjectPermissionTable());
		loader.setId(userObjectPermission.getObjectPermissionId());
		ObjectPermission objectPermission = loader.execute(session);
		userObjectPermission.setObjectPermission(objectPermission);
	}

	/**
	 * Keeps the session so populate can run its per-row lookups; lookups run before this is called
	 * have no session.
	 */
	@Override public void setConnectorFromSession(Session session) {
		super.setConnectorFromSession(session);
		this.session = session;
	}

	public void setUserRoleId(Long userRoleId) {
		this.userRoleId = userRoleId;
	}
}
