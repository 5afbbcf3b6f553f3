/*
 * Command-line tool that reads the database connection from the startup configuration and, only
 * when it is MySQL, grants SELECT on the uptime database to the uptime account at two local host
 * names. Any other database type prints a message to standard error and returns without
 * connecting. An SQLException from the grants is printed and logged at debug level, not rethrown,
 * so main still returns normally.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.SQLException;

public class UpdateDatabasePrivileges {
	public static void main(String[] args) {
		StartupConfig config = Uptime.getStartupConfig();
		Uptime.reloadLogging();
		ConnectionDefinition connDef = config.getConnectionDefinition();
		DatabaseType databaseType = connDef.getDatabaseType();
		int port = connDef.getPort();
		String hostname = connDef.getHostname();
		// Port and hostname are read before this check but are only used when the database is
		// MySQL.
		if (!databaseType.isMysql()) {
			System.err.println("Can only update privileges on MySQL databases.");
			return;
		}
		try {
			grantSelectPrivileges(port, hostname);
		} catch (SQLException e) {
			System.err.println("Error running database privilege update");
			StackLogger.debug(UpdateDatabasePrivileges.class, e, "Error running database privilege update");
		}
	}

	private static void grantSelectPrivileges(int port, String hostname) throws SQLException {
		MysqlDatabaseCreator creator = new MysqlDatabaseCreator(hostname, port, "DATABASE_ADMIN_PASSWORD_PLACEHOLDER");
		// MySQL treats 'localhost' and 'localhost.localdomain' as different host parts of an
		// account, so the grant is issued once for each.
		creator.grantPrivileges("SELECT", "'uptime'@'localhost'", "uptime");
		creator.grantPrivileges("SELECT", "'uptime'@'localhost.localdomain'", "uptime");
		creator.close();
	}
}
