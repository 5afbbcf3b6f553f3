/*
 * Shared execute for executors that produce a DataServiceResultSet: subclasses supply the rows,
 * and this class encodes them with ProtocolDataFormatter.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

public abstract class ResultSetCommandExecutor extends FrontEndCommandExecutor {
	protected abstract DataServiceResultSet getResultSet(String command, Parameters userInput);
	
	@Override
	protected String execute(String queryName, Parameters userInput) {
		DataServiceResultSet rs = getResultSet(queryName, userInput);
		return formatResponse(rs);
	}

	private String formatResponse(DataServiceResultSet rs) {
		ProtocolDataFormatter formatter = new ProtocolDataFormatter();

		// cache column names
		List<String> columnNames = rs.getColumnNames();

		// Columns are read 1-based and keys are lowercased: columns ID and NAME over rows (1,a)
		// and (2,b) give id[0]=1|name[0]=a|id[1]=2|name[1]=b. No rows gives an empty string.
		while (rs.next()) {
			// get the columns with keys and store them
			for (int i = 0; i < columnNames.size(); i++) {
				formatter.setColumnValue(columnNames.get(i).toLowerCase(), rs.getString(i + 1));
			}
			// inc row counter
			formatter.advance();
		}
		return formatter.getResponse();
	}
}
