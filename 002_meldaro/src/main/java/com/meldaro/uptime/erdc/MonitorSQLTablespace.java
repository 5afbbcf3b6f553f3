/*
 * Checks each database on an SQL Server connection against percent-used thresholds and reports the
 * ones over them. setParameters reads the optional crit and warn thresholds. doWork receives an
 * open RemoteConnection, loads the database list and then each database's file-size usage, and
 * sorts databases into a critical list or a warning list. Critical databases take precedence in
 * the final state and message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SqlServerQueryingMonitor;
import com.meldaro.uptime.erdc.database.MsSqlDatabaseFileSizeLoader;
import com.meldaro.uptime.erdc.database.MsSqlDatabasesRemoteLoader;
import com.meldaro.uptime.erdc.database.MsqlDatabaseUsage;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MonitorSQLTablespace extends SqlServerQueryingMonitor {
    /**
     * Null means the threshold is not configured, and the matching check never fires.
     */
    private Double warnThreshold = null;
    private Double critThreshold = null;

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        critThreshold = getThreshold("crit");
        warnThreshold = getThreshold("warn");
    }

    private Double getThreshold(String thresholdName) {
        final String paramVal = parameters.getStringParameter(thresholdName);

        if (isParamSet(paramVal)) {
            // A non-numeric value makes parseDouble throw NumberFormatException out of
            // setParameters.
            return Double.parseDouble(paramVal);
        }

        return null;
    }

    private boolean isParamSet(final String param) {
        return param != null && !param.isEmpty();
    }

    @Override
    protected void doWork(final RemoteConnection conn) throws SQLException {
        final List<String> databases = getDatabaseList(conn);

        final List<String> criticalDatabases = new ArrayList<>();
        final List<String> warningDatabases = new ArrayList<>();

        for (String database : databases) {
            final MsSqlDatabaseFileSizeLoader loader = new MsSqlDatabaseFileSizeLoader(conn, database);

            final MsqlDatabaseUsage usage = loader.load();

            // Databases with no usage data or with unlimited growth are never flagged.
            if (usage != null && !usage.isUnlimited()) {
                final double percentUsed = usage.getPercentUsed();

                // Crit is tested first, so a database over both thresholds lands only in the
                // critical list. With warn 80 and crit 90, 92 percent is critical, 85 is warning
                // and 79 is neither; both comparisons are inclusive.
                if (isCrit(percentUsed)) {
                    criticalDatabases.add(database);
                } else if (isWarn(percentUsed)) {
                    warningDatabases.add(database);
                }
            }
        }

        // Only the worse list is reported: when any database is critical, warning databases are
        // left out of the message.
        if (!criticalDatabases.isEmpty()) {
            setState(ErdcTransientState.CRIT);
            setMessage(getOffendersMessage("critical", criticalDatabases));
        }
        else if (!warningDatabases.isEmpty()) {
            setState(ErdcTransientState.WARN);
            setMessage(getOffendersMessage("warning", warningDatabases));
        }
        else {
            setMessage("All databases are within usage thresholds");
        }
    }

    private String getOffendersMessage(final String thresholdType, final List<String> databases) {
        final String offenders = getDatabaseList(databases);

        return "Databases over " + thresholdType + " threshold: " + offenders;
    }

    private String getDatabaseList(final List<String> databases) {
        return Imploder.implode(", ", databases);
    }

    private boolean isWarn(final double percentUsed) {
        return warnThreshold != null && percentUsed >= warnThreshold;
    }

    private boolean isCrit(final double percentUsed) {
        return critThreshold != null && percentUsed >= critThreshold;
    }

    private List<String> getDatabaseList(final RemoteConnection conn) {
        final MsSqlDatabasesRemoteLoader loader = new MsSqlDatabasesRemoteLoader(conn);
        // The loader's result is cast through a raw List to a list of database names.
        return (List) loader.loadRemotely();
    }
}
