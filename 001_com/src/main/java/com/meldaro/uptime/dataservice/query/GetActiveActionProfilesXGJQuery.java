/*
 * A named query that returns all columns of all action profile rows, with no filter or order.
 */
package com.meldaro.uptime.dataservice.query;

public class GetActiveActionProfilesXGJQuery extends Query {

	public String getSql() {
		return "SELECT * FROM action_profile";
	}

	public String getName() {
		return "GET_ACTIVE_ACTION_PROFILES_XGENERIC_JOIN";
	}
}
