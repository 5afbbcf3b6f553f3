/*
 * Lists every user with its role and group memberships, one row per user and group pair, sorted by
 * last name, first name, username and then group name; the SQL has no placeholders.
 */
package com.meldaro.uptime.dataservice.query;

public class GetUserListQuery extends Query {
	/**
	 * Left joins keep users that have no role or no group, with nulls in those columns.
	 */
	private static final String SQL = "SELECT users.user_id, "
			+ " users.last_name, "
			+ " users.first_name, "
			+ " users.username, "
			+ " user_group_membership.user_group_id, "
			+ " user_group.name AS user_group_name, "
			+ " user_role.name as user_role_name, user_role.user_role_id "
			+ "FROM ( users "
			+ " LEFT JOIN user_role on users.user_role_id = user_role.user_role_id "
			+ "LEFT JOIN user_group_membership ON users.user_id = user_group_membership.user_id ) "
			+ " LEFT JOIN user_group ON user_group_membership.user_group_id = user_group.user_group_id "
			+ " ORDER BY last_name, first_name, username, user_group_name";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_USER_LIST";
	}
}
