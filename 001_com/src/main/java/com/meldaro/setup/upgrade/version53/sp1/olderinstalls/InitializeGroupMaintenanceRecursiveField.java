/*
 * Sets the recursive column of group_maintenance rows to false wherever it is null, using one
 * parameterised update statement.
 */
package com.meldaro.setup.upgrade.version53.sp1.olderinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;

public class InitializeGroupMaintenanceRecursiveField extends Installer {

	@Override
	public void install(Session session) throws Exception {
		JdbcExecutor<Void> updater = new GroupMaintenanceNullRecursiveSetter();
		updater.setConnectorFromSession(session);
		updater.execute();
	}

	private final static class GroupMaintenanceNullRecursiveSetter extends JdbcExecutor<Void> {

		@Override
		public Void doWork(PreparedStatement stmt) throws Exception {
			// Binds false to the single placeholder in getSql; rows that already hold true or
			// false are untouched, so a second run updates nothing.
			stmt.setBoolean(1, false);
			stmt.execute();
			return null;
		}

		@Override
		public String getSql() {
			return "update group_maintenance set recursive = ? where recursive is null";
		}
		
	}
}
