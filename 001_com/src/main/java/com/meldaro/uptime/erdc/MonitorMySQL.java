/*
 * Runs the configured SQL query against MySQL and reports OK when checkResultForMatch finds a
 * match in its rows, otherwise CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MySqlQueryingMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MonitorMySQL extends MySqlQueryingMonitor {

    public MonitorMySQL() {
        setSimpleMonitor();
    }

    protected void doWork(Connection conn) throws SQLException {
        Statement stmt = conn.createStatement();
        scriptString = scriptString.trim();

        ResultSet rs = stmt.executeQuery(scriptString);

        // CRIT is set first as the default, so it stands unless a match replaces it with OK.
        setResultStatus(ErdcTransientState.CRIT, "No matches in result");
        if (checkResultForMatch(rs)) {
            setResultStatus(ErdcTransientState.OK, "Expression was matched");
        }

    }
}
