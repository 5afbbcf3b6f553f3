/*
 * Grants SELECT on the uptime schema to the local uptime account, using the host and port from the
 * startup configuration. Only MySQL is handled; any other type prints a message and returns before
 * connecting, and an SQLException is printed rather than rethrown.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.SQLException;

public class UpdateDatabasePrivileges
{
    
    public static void main(String[] args)
    {
        StartupConfig config = Uptime.getStartupConfig();
        ConnectionDefinition connDef = config.getConnectionDefinition();
        DatabaseType databaseType = connDef.getDatabaseType();
        int port = connDef.getPort();
        String hostname = connDef.getHostname();
        
        if (!databaseType.isMysql())
        {
            System.err.println("Can only update privileges on MySQL databases.");
            return;
        }
        
        try {            
            grantSelectPrivileges(port, hostname);
        }
        catch (SQLException e)
        {
            System.err.println("Error running database privilege update");
            Debug.printStackTrace(e);
        }
    }

    private static void grantSelectPrivileges(int port, String hostname) throws SQLException
    {
        MysqlDatabaseCreator creator = new MysqlDatabaseCreator(hostname, port, "<DB_PASSWORD>");
        // MySQL matches accounts by user and host, so localhost and localhost.localdomain are
        // separate entries and each needs its own grant.
        creator.grantPrivileges("SELECT", "'uptime'@'localhost'", "uptime");
        creator.grantPrivileges("SELECT", "'uptime'@'localhost.localdomain'", "uptime");
        creator.close();
    }

}
