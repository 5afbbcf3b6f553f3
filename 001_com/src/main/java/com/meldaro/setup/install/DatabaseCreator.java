package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.runchecks.DatabaseCheck;

import java.sql.SQLException;

public class DatabaseCreator {

    public static void main(String[] args) throws SQLException {
        execute();
    }

    /**
     * For MySQL, drops and creates the database along with its initial users;
     * for other database types, only checks that the database is acceptable.
     *
     * @return false if no connection is configured, otherwise whether the database is usable
     */
    public static boolean execute() throws SQLException {
        StartupConfig config = Uptime.getStartupConfig();
        ConnectionDefinition connDef = config.getConnectionDefinition();
        // Without a connection definition nothing is created or checked.
        if (connDef == null) {
            return false;
        }
        DatabaseType databaseType = connDef.getDatabaseType();
        int port = connDef.getPort();
        String hostname = connDef.getHostname();

        // The MySQL path always returns true; failures surface only as SQLException.
        if (databaseType.isMysql()) {
	        MysqlDatabaseCreator creator = new MysqlDatabaseCreator(hostname, port, "<mysql-root-password>");
	        // Drops any existing database of that name, so all its data is lost.
	        creator.dropAndCreateDatabase(connDef.getDatabasename());
	        creator.addPrivilegedUser("'uptime'@'localhost'", "<uptime-password>");
	        creator.addPrivilegedUser("'uptime'@'localhost.localdomain'", "<uptime-password>");
	        creator.addUnprivilegedUser("'reports'@'%'", "<reports-password>");
	        // Users are added before closing the creator that holds the connection.
	        creator.close();
	        return true;
        } else {
            DatabaseCheck check = new DatabaseCheck(config);
            return check.acceptable();
        }
    }
}
