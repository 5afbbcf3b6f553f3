/*
 * Checks each c3p0 pooled data source registered in the process and logs a warning for every one
 * whose busy connection count has reached 90 percent of the configured maximum pool size. It only
 * reads counts and logs; nothing in the pools is changed.
 */
package com.meldaro.uptime.base;

import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.PooledDataSource;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.ConnectionPoolTuning;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.SQLException;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseLogCongestionTask implements Runnable {

	private static final Logger logger = LogManager.getLogger(DatabaseLogCongestionTask.class);

	@Override
	public void run() {

		final int connectionPoolMaximum = getConnectionMax();
		final Set<PooledDataSource> pooledDataSources = C3P0Registry.getPooledDataSources();
		for (final PooledDataSource source : pooledDataSources) {
			// A SQLException from one source is logged and the loop carries on with the next
			// source.
			try {
				final int busy = source.getNumBusyConnectionsAllUsers();
				if (isAtThreshold(busy, connectionPoolMaximum)) {
					final int idle = source.getNumIdleConnectionsAllUsers();
					final int total = source.getNumConnectionsAllUsers();
					logger.warn("Connection pool congestion: " + "busy: " + busy + " idle: " + idle + " total:" + total + " maximum: " + connectionPoolMaximum);
				}
			} catch (SQLException e) {
				StackLogger.error(this, e, "Error logging thread pool congestion.");
			}

		}

	}

	private boolean isAtThreshold(int busy, int connectionPoolMaximum) {
		// Compares percentages in integers without division: with a maximum of 20, busy 18 warns
		// (1800 >= 1800) and busy 17 does not (1700 < 1800).
		return (busy * 100) >= (connectionPoolMaximum * 90);
	}

	private int getConnectionMax() {
		final StartupConfig uptimeConfig = Uptime.getStartupConfig();
		final ConnectionPoolTuning poolTuning = uptimeConfig.getConnectionTuning();
		// The same configured maximum is used as the limit for every data source.
		return poolTuning.maxPoolSize;
	}


}
