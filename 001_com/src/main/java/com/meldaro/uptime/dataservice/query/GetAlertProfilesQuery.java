/*
 * A named query that returns every alert profile row, ordered by name.
 */
package com.meldaro.uptime.dataservice.query;

public class GetAlertProfilesQuery extends Query {

	private static final String SQL = " SELECT * FROM alert_profile ORDER BY name";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_ALERT_PROFILES";
	}

}
