/*
 * Issues a SQL Server SET IDENTITY_INSERT command for one table on a connection the caller
 * supplies, and this class never closes that connection. The connection, table name and setting
 * must all be set before execute, and SQL failures are logged rather than thrown.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.StackLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class MsSqlInsertIdentitySetter {

    private Connection connection;
    private String tableName;
    private String setting;

    public boolean execute() {
        boolean result = false;
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            // The flag is Statement.execute's result, which is true only when the command yields a
            // result set, so it does not signal success.
            result = stmt.execute(getCommand(tableName, setting));
        } catch (SQLException e) {
            StackLogger.error(this, e, "Failure setting identity insert.");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    StackLogger.warn(this, e, "Unable to close statement.");
                }
            }
        }
        return result;
    }

    private String getCommand(String tableName, String setting) {
        // For example, table Host with setting ON gives SET IDENTITY_INSERT Host ON.
        return "SET IDENTITY_INSERT " + tableName + " " + setting;
    }

    public void setConnection(Connection conn) {
        this.connection = conn;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
