/*
 * Runs a named result-set query: looks it up, passes it the whole request input as parameters, and
 * returns its rows for ResultSetCommandExecutor to encode.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.query.QueryLookup;
import com.meldaro.uptime.dataservice.query.ResultSetQuery;

public class QueryExecutor extends ResultSetCommandExecutor {
	
	@Override
	protected DataServiceResultSet getResultSet(String queryName, Parameters userInput) {
		ResultSetQuery query = QueryLookup.get(queryName);
		query.setParameters(userInput);
		return query.getResultSet();
	}
}
