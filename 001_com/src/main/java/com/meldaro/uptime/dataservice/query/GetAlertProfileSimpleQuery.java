/*
 * A named query that returns every column of every alert profile row, unfiltered and unordered.
 */
package com.meldaro.uptime.dataservice.query;

public class GetAlertProfileSimpleQuery extends Query {

	private static final String SQL = "SELECT *  FROM alert_profile";

	public String getSql() {
		return SQL;
	}

	public String getName() {
		return "GET_ALERT_PROFILE_SIMPLE";
	}

}
