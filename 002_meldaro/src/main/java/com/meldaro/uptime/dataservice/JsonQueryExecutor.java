/*
 * Runs a named JSON query: looks it up by name, gives it the whole request input as parameters,
 * and returns its own formatted output, bypassing the key[row]=value encoding used by
 * ResultSetCommandExecutor.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonQueryLookup;
import com.meldaro.uptime.dataservice.json.JsonResultData;

public class JsonQueryExecutor extends FrontEndCommandExecutor {

	@Override
	protected String execute(String queryName, Parameters userInput) {
		JsonQuery query = JsonQueryLookup.get(queryName);
		query.setParameters(userInput);
		JsonResultData result = query.getResult();
		
		return result.getFormattedResults();
	}
}
