/*
 * Runs the configured SQL script over a MySQL connection and passes when the configured match term
 * is found in the result, otherwise the result is critical. The constructor marks this as a simple
 * monitor, and sqlScript and matchTerm are inherited from the base class.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MySqlQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;
import com.meldaro.uptime.erdc.database.SearchableQuery;

import java.sql.SQLException;

public class MonitorMySQL extends MySqlQueryingMonitor {

    public MonitorMySQL() {
    	setSimpleMonitor();
    }

    @Override
    protected void doWork(RemoteConnection remoteConnection) throws SQLException {
        Boolean matches = isMatched(remoteConnection, sqlScript, matchTerm);

        if (matches) {
            setResultStatus(ErdcTransientState.OK, "Expression was matched");
        } else {
            setResultStatus(ErdcTransientState.CRIT, "No matches in result");
        }
    }

    private Boolean isMatched(RemoteConnection remoteConnection, String sqlScript, String matchTerm) {

        // Whitespace around the script is trimmed before it is sent.
        sqlScript = sqlScript.trim();
        SearchableQuery searchableQuery = new SearchableQuery(remoteConnection, sqlScript, matchTerm);

        return searchableQuery.loadRemotely();
    }
}
