/*
 * A named query that returns every column of every action profile row, unfiltered and unordered.
 */
package com.meldaro.uptime.dataservice.query;

public class GetActionProfileSimpleQuery extends Query {

	private static final String SQL = "SELECT *  FROM action_profile";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_ACTION_PROFILE_SIMPLE";
	}

}
