/*
 * Base for data service queries that turn a SQL statement into a string-valued result set.
 * getResultSet wraps the subclass's getSql and bindVariables in an anonymous JdbcQuery, executes
 * it, and copies every column of every row into a BasicDataServiceResultSet keyed by column name.
 * Timestamps are formatted for reports, and other columns are read as strings. setParameters
 * stores the request parameters for subclasses to use when binding.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public abstract class Query extends ResultSetQuery {
	protected Parameters parameters = null;

	@Override
    public void setParameters(Parameters commandElements) {
        parameters = commandElements;
    }

	@Override
	public DataServiceResultSet getResultSet() {
		// The anonymous query delegates SQL and binding back to this object through Query.this, so
		// subclasses override only getSql and, when needed, bindVariables.
		JdbcQuery<DataServiceResultSet> query = new JdbcQuery<DataServiceResultSet>() {

			@Override
			protected DataServiceResultSet buildResult(ResultSet rs) throws SQLException {

				BasicDataServiceResultSet result = new BasicDataServiceResultSet();
				ResultSetMetaData metaData = rs.getMetaData();
				int columnCount = metaData.getColumnCount();

				while (rs.next()) {

					// Each database row starts a new result row before its columns are copied in.
					result.makeNewRow();
					populateColumnsIntoRow(result, rs, metaData, columnCount);
				}

				return result;
			}

			@Override
			public String getSql() {
				return Query.this.getSql();
			}

			@Override
			protected void bindVariables(PreparedStatement stmt) throws SQLException {
				Query.this.bindVariables(stmt);
			}
		};

		return query.execute();
	}

	protected abstract String getSql();

	/**
	 * Does nothing by default, which suits queries with no placeholders.
	 */
	protected void bindVariables(PreparedStatement stmt) throws SQLException {

	}

	protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs, ResultSetMetaData metaData, int columnCount) throws SQLException {

		// JDBC numbers columns from 1, hence the bounds; each value is stored under its column
		// name.
		for (int i = 1; i <= columnCount; i++) {
			String column = metaData.getColumnName(i);
			int type = metaData.getColumnType(i);

			result.setValue(column, getAsString(rs, column, type));
		}
	}

	protected String getAsString(ResultSet rs, String column, int type) throws SQLException {

		ReportDateFormatter dateFormatter = new ReportDateFormatter();
		String result = null;

		// A null timestamp yields null rather than a formatted string. Every other type, including
		// DATE columns, is read with getString.
		if (type == Types.TIMESTAMP) {

			Timestamp timestamp = rs.getTimestamp(column);

			if (timestamp != null)
				result = dateFormatter.dateToFormattedString(timestamp);

		} else
			result = rs.getString(column);

		return result;
	}
}
