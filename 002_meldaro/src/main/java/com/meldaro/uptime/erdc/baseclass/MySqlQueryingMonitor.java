/*
 * Opens a MySQL connection for the database-querying monitor base class, with 3306 as the default
 * port, and wraps the JDBC connection in a RemoteConnection.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class MySqlQueryingMonitor extends DatabaseQueryingMonitor {
	
	public MySqlQueryingMonitor() {
		super(3306);
	}

    @Override
    public RemoteConnection getConnection() {
    	
        MysqlDataSource source = new MysqlDataSource();
        source.setUser(getUsername());
        source.setPassword(getPassword());
        source.setPort(getPort());
        source.setServerName(getHostname());
        
        // The database name is set only when one is given; otherwise the data source keeps its own
        // default.
        if (getDatabase() != null) {
            source.setDatabaseName(getDatabase());
        }
        
        try {
            Connection conn = source.getConnection();
            return new RemoteConnection(conn);
            
        } catch (SQLException e) {
            // A failed connect is only logged at debug level and returns null, so callers must
            // check for null.
            StackLogger.debug(this, e, "Error getting remote connection.");
            return null;
        }
    }
}
