/*
 * Runs one named data-service query: the "commandQueryName" parameter selects a DataServiceQuery
 * from the QueryLookup, the query receives all the parameters, and its result set is rendered into
 * the response string by ProtocolDataFormatter.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.query.QueryLookup;

import java.util.List;

public class QueryExecutor {
	private QueryLookup queryLookup = null;
	
    public String executeQuery(Parameters commandElements) {
    	DataServiceResultSet rs = getResultSet(commandElements);
    	return formatResponse(rs);
    }

	    	   
	/**
	 * setQueryLookup must be called first. A missing command name, or one the lookup does not
	 * know, ends in UnsupportedOperationException rather than an empty response.
	 */
	private DataServiceResultSet getResultSet(Parameters commandElements) {
		String commandStr = commandElements.get("commandQueryName");
		if (commandStr == null) {
			throw new UnsupportedOperationException("No command specified");
		} else {
			DataServiceResultSet resultSet = null;
			DataServiceQuery query = queryLookup.get(commandStr);
			if (query != null) {
				query.setParameters(commandElements);
				resultSet = query.getResultSet();
				return resultSet;
			} else {
				throw new UnsupportedOperationException("Command `" + commandStr + "' not found");
			}
		}
	}




	public void setQueryLookup(QueryLookup queryLookup) {
		this.queryLookup  = queryLookup;
	}

	protected String formatResponse(DataServiceResultSet rs) {
		ProtocolDataFormatter formatter = new ProtocolDataFormatter();
		List<String> columnNames = rs.getColumnNames();
		while (rs.next()) {
			for (int i = 0; i < columnNames.size(); i ++) {
				// Columns are read by 1-based position in getColumnNames order and keyed by
				// lower-cased name; a JsonResultSet yields exactly one row under "json".
				formatter.setColumnValue(columnNames.get(i).toLowerCase(), rs.getString(i + 1));
			}
			formatter.advance();
		}
		String response = formatter.getResponse();
		return response;
	}

}
