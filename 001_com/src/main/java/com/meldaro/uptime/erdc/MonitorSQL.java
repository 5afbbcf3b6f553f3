package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SqlServerQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorSQL extends SqlServerQueryingMonitor {

    public Logger logger = LogManager.getLogger(MonitorSQL.class);

    public MonitorSQL() {
        super();
        setSimpleMonitor();
    }

    @Override
    protected void doWork(RemoteConnection conn) throws SQLException {
        // An empty script is only a connectivity check and reports OK with the port.
        if (!isUseScript()) {
            setResultStatus(ErdcTransientState.OK, "Connected to SQL server on port " + getPort());
        } else {
            // Double quotes in the script are rewritten as single quotes before it is run.
            sqlScript = sqlScript.replace('"', '\'');
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sqlScript);

            // CRIT is set first and raised to OK only when a row matches matchTerm.
            setResultStatus(ErdcTransientState.CRIT, "No matches in SQL result");
            if (checkResultForMatch(rs))
                setResultStatus(ErdcTransientState.OK, "'" + matchTerm + "'" + " was found in SQL result.");

        }
    }
}
