/*
 * Checks every c3p0 pooled data source registered in the process and logs a warning when its busy
 * connections reach 90 percent of the configured maximum pool size. The maximum is read once per
 * run from the startup configuration and applied to every pool alike. A failure to read one pool's
 * counts is logged without stopping the checks on the remaining pools.
 */
package com.meldaro.uptime.base;

import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.PooledDataSource;
import com.meldaro.uptime.configuration.ConnectionPoolTuning;
import com.meldaro.uptime.configuration.StartupConfig;

import java.sql.SQLException;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseLogCongestionTask implements Runnable {

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void run() {
        int connectionPoolMaximum = getConnectionMax();
        Set<PooledDataSource> pooledDataSources = C3P0Registry.getPooledDataSources();
        for (PooledDataSource source : pooledDataSources) {
            try {
                int busy = source.getNumBusyConnectionsAllUsers();
                // Idle and total counts are fetched only for a pool that has crossed the
                // threshold, since they appear only in the warning.
                if (isAtThreshold(busy, connectionPoolMaximum)) {
                    int idle = source.getNumIdleConnectionsAllUsers();
                    int total = source.getNumConnectionsAllUsers();
                    logger.warn("Connection pool congestion: " +
                            "busy: " + busy +
                            " idle: " +idle +
                            " total:" + total +
                            " maximum: " + connectionPoolMaximum);
                }
            } catch ( SQLException e ) {
                logger.error("Error logging thread pool congestion", e);
            }
        }

    }

    private boolean isAtThreshold(int busy, int connectionPoolMaximum) {
        // Scales both sides by integers instead of dividing, so no fraction is lost: with a
        // maximum of 20, 18 busy gives 1800 >= 1800 and warns, while 17 busy gives 1700 and does
        // not. A maximum of 0 makes any busy count match.
        return busy * 100 >= connectionPoolMaximum * 90;
    }

    private int getConnectionMax() {
        StartupConfig uptimeConfig = Uptime.getStartupConfig();
        ConnectionPoolTuning poolTuning = uptimeConfig.getConnectionTuning();
        return poolTuning.maxPoolSize;
    }

}
