/*
 * Base for named report queries that run over JDBC and return every row as pairs of column name
 * and string value. A caller sets the request parameters, then getResultSet runs execute from
 * JdbcExecutor, which hands the prepared statement to doWork. doWork binds placeholders through
 * the overridable setParametersInStatement, runs the query and copies each row into a
 * BasicDataServiceResultSet. Subclasses supply the name and SQL, and may change how values are
 * bound or read.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public abstract class Query extends JdbcExecutor<DataServiceResultSet>
		implements DataServiceQuery {
	
	/**
	 * Stays null until setParameters is called, so subclasses that read it need that call first.
	 */
	protected Parameters parameters = null;
	
	public abstract String getName();
	
	/**
	 * Does nothing by default, which suits queries whose SQL has no placeholders.
	 */
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		
	}
	
	public void setParameters(Parameters commandElements) {
		parameters = commandElements;
	}
	
	public DataServiceResultSet doWork(PreparedStatement stmt) throws Exception {
		setParametersInStatement(stmt);
		ResultSet rs = stmt.executeQuery();
		return convertToDataServiceResultSet(rs);
	}
	
	private DataServiceResultSet convertToDataServiceResultSet(ResultSet rs) throws SQLException {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();
		while (rs.next()) {
			// A row is opened before its columns are filled, so each setValue writes into the
			// current row.
			result.makeNewRow();
			populateColumnsIntoRow(result, rs, metaData, columnCount);
		}
		return result;
	}
	
	protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs, 
			ResultSetMetaData metaData, int columnCount) throws SQLException {
		for (int i=1; i<=columnCount; i++) {
			String column = metaData.getColumnName(i);
			int type = metaData.getColumnType(i);
			result.setValue(column, getAsString(rs, column, type));
		}
	}
	
	protected String getAsString(ResultSet rs, String column, int type) throws SQLException {
		ReportDateFormatter dateFormatter = new ReportDateFormatter();
		String result = null;
		// Timestamp columns go through the report date formatter, and a SQL NULL timestamp stays
		// null; every other type is read with getString as is.
		if (type == Types.TIMESTAMP) {
			Timestamp timestamp = rs.getTimestamp(column);
			if (timestamp != null)
				result = dateFormatter.dateToFormattedString(timestamp);
		}
		else {
			result = rs.getString(column);
		}
		return result;
	}
	
	public DataServiceResultSet getResultSet() {
		return execute();
	}

}
