/*
 * Drops one named table, turning a SQLException from the statement into a false result instead of
 * letting it propagate.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TableDropper extends JdbcExecutor<Boolean> {

    private String tablename;
    
    @Override
    public Boolean doWork(PreparedStatement stmt) {
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    @Override
    public String getSql() {
        // The name is appended as given, so setTableName must be called before execution.
        return "drop table " + tablename;
    }

    public void setTableName(String tablename) {
        this.tablename = tablename;    
    }

}
