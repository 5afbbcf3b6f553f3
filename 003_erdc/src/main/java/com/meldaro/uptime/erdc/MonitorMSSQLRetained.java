/*
 * Runs the inherited SQL script over a remote SQL Server connection and joins every column of
 * every row into one space-separated string. A completed query sets OK and stores the text as
 * textoutput; text that parses as an integer is also stored as numberoutput. Any exception sets
 * CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SqlServerQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorMSSQLRetained extends SqlServerQueryingMonitor {

    public Logger logger = LogManager.getLogger(MonitorMSSQLRetained.class);

    protected void doWork(final RemoteConnection conn) {
        String results = "";
        try {
            Statement stmt = conn.createStatement();

            // strip statement terminators so the query runs as a single statement
            sqlScript = sqlScript.replace(';', ' ');
            // The cleaned script is written back to the inherited field, so later runs start from
            // the already stripped text.
            sqlScript = sqlScript.trim();
            ResultSet rs = stmt.executeQuery(sqlScript);
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    // Each value is followed by a space, so a single value "42" yields "42 ".
                    results += rs.getString(i) + " ";
                }
            }

            setState(ErdcTransientState.OK);
            setMessage("Query completed");
            this.addVariable("textoutput", results);
            try {
                // Trimming drops the trailing space before parsing. When parsing fails, as with
                // several values, the state stays OK and only the message changes.
                Integer.parseInt(results.trim());
                this.addVariable("numberoutput", results);
            } catch (Exception ex) {
                setMessage(new StringBuilder().append("Exception on number ").append(results).append(" :").append(ex.getMessage()).toString());
            }

        } catch (Exception e) {
            setState(ErdcTransientState.CRIT);
            setMessage("An exception was thrown executing the query. \r" + e.getMessage());
        }
    }
}
