/*
 * Narrows the inherited status query so that only hidden rows match, by supplying "(hidden = 1)"
 * as its hidden-filter clause.
 */
package com.meldaro.uptime.dataservice.query;

public class GetStatusForDataCenter extends GetStatusXIDQuery {
	
	@Override
	protected String hiddenWhereClause() {
		return "(hidden = 1)";		
	}

	public String getName() {
		return "GET_STATUS_FOR_DATA_CENTER";
	}

}
