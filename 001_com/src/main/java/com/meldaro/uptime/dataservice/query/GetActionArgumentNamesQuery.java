/*
 * A named query that returns every column of every action argument row, unordered and with no
 * parameters.
 */
package com.meldaro.uptime.dataservice.query;

public class GetActionArgumentNamesQuery extends Query {

	private static final String SQL = " SELECT * FROM action_argument";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_ACTION_ARGUMENT_NAMES";
	}

}
