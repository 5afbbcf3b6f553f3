/*
 * Lists a table's column names by querying the database catalog: USER_TAB_COLUMNS on Oracle,
 * INFORMATION_SCHEMA.COLUMNS on SQL Server, and SHOW COLUMNS otherwise. setDatabaseType must be
 * called first, because getSql and getColumnField both dereference databaseType. doWork runs the
 * statement it is handed and collects, in row order, the name column that getColumnField picks for
 * the same database type.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class TableColumnNamesListLoader extends JdbcExecutor<List<String>> {
	private String tableName = "";
	private DatabaseType databaseType;
	
	@Override
	public List<String> doWork(PreparedStatement stmt) throws Exception {
		List<String> list = new ArrayList<String>();
		
		ResultSet rs = stmt.executeQuery();
		
		while(rs.next()) {
			String columnName = rs.getString(getColumnField());
			list.add(columnName);
		}
		return list;
	}

	@Override
	public String getSql() {
		if (databaseType.isOracle()) {
			// Oracle stores unquoted table names in upper case, so the given name is upper-cased
			// in the query.
			return "select * from USER_TAB_COLUMNS where table_name = UPPER('" +  tableName +  "')";
		} else if (databaseType.isMssql()) {
			return "SELECT * FROM INFORMATION_SCHEMA.COLUMNS where table_name = '" + tableName + "'";
		} else {
			return "SHOW COLUMNS FROM " + tableName;
		}
	}

	private String getColumnField() {
		if (databaseType.isOracle()) {
			return "COLUMN_NAME";
		} else if (databaseType.isMssql()) {
			return "COLUMN_NAME";
		} else {
			// SHOW COLUMNS returns each column's name in its "Field" column, while the two catalog
			// views use COLUMN_NAME.
			return "Field";
		}
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public void setDatabaseType(DatabaseType databaseType) {
		this.databaseType = databaseType;
	}
}
