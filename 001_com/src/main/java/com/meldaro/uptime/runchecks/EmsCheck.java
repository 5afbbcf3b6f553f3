/*
 * Startup gate for EMS. It passes when EMS is disabled. Otherwise it requires an Oracle database
 * whose HIBERNATE_SEQUENCE yields multiples of 1000, and it logs each failure as fatal with the
 * reason. The database type is tested before any SQL runs, so the Oracle-only query is sent only
 * to Oracle.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsCheck {

	private final StartupConfig startupConfig;

	private static final Logger logger = LogManager.getLogger(EmsCheck.class);

	public EmsCheck(StartupConfig startupConfig) {
		this.startupConfig = startupConfig;
	}

	public boolean acceptable() {
		if (!emsEnabled()) {
			return true;
		}
		if (!getDbType().isOracle()) {
			logger.fatal("EMS is enabled but database type is " + getDbType() + ".  EMS only runs on Oracle.");
			return false;
		}
		if (!databaseSequenceIsValid()) {
			logger.fatal("Database sequence numbers are not valid for EMS; run resetdb.");
			return false;
		}
		return true;
	}

	private DatabaseType getDbType() {
		DatabaseType dbType = startupConfig.getConnectionDefinition().getDatabaseType();
		return dbType;
	}

	private boolean databaseSequenceIsValid() {
		// Reads one value per execute call and returns null when no row comes back. The query uses
		// Oracle syntax (dual, nextval), which is why it runs only after the Oracle check.
		JdbcExecutor<Long> nextValLoader = new JdbcExecutor<Long>() {

			@Override
			public Long doWork(PreparedStatement stmt) throws Exception {
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					return rs.getLong(1);
				}
				return null;
			}

			@Override
			public String getSql() {
				return "SELECT HIBERNATE_SEQUENCE.nextval FROM dual";
			}
		};

		// Each call draws the next sequence value, and all three draws must be multiples of 1000.
		// For example, 5000, 6000, 7000 passes, while 5000, 5001, 5002 fails on the second draw.
		Long id1 = nextValLoader.execute();
		Long id2 = nextValLoader.execute();
		Long id3 = nextValLoader.execute();
		return id1  % 1000 == 0 && id2 % 1000 == 0 && id3 % 1000 == 0;
	}

	private boolean emsEnabled() {
		return startupConfig.getEmsConfig().isEnabled();
	}

}
