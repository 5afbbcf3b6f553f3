/*
 * Lists the column names of one table by querying the database's own catalog, choosing the SQL and
 * the result column name by database type. setDatabaseType must be called before execution, since
 * both getSql and getColumnField dereference it. buildResult reads one name per row.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableColumnNamesListLoader extends JdbcQuery<List<String>> {

    private String tableName = "";
    private DatabaseType databaseType;

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {
        // Names are kept in the order the database returns the rows.
        List<String> list = new ArrayList<String>();
        while (rs.next()) {
            String columnName = rs.getString(getColumnField());
            list.add(columnName);
        }
        return list;
    }

    @Override
    public String getSql() {
        // Oracle keeps unquoted names in upper case, so UPPER lets "host" match "HOST". The MSSQL
        // branch compares the name exactly as given. Every other type gets SHOW COLUMNS.
        if (databaseType.isOracle()) {
            return "select * from USER_TAB_COLUMNS where table_name = UPPER('"+ tableName +"')";
        }
        else if (databaseType.isMssql()) {
            return "SELECT * FROM INFORMATION_SCHEMA.COLUMNS where table_name = '"+ tableName +"'";
        } else {
            return "SHOW COLUMNS FROM " + tableName;
        }
    }
    
    /**
     * The Oracle and MSSQL catalog views both expose COLUMN_NAME, while SHOW COLUMNS reports the
     * name in its "Field" column.
     */
    private String getColumnField() {
        if (databaseType.isOracle()) {
            return "COLUMN_NAME";
        } else if(databaseType.isMssql()) {
            return "COLUMN_NAME";
        }
        return "Field";
    }
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public void setDatabaseType(DatabaseType databaseType) {
        this.databaseType = databaseType;
    }
}
