/*
 * Checks a Sybase server through the jTDS JDBC driver. getConnection builds a jdbc:jtds:sybase URL
 * from the host, the port and an optional database. doWork then either reports a plain connection
 * or runs the configured script and looks for the match term in its result. A failed connect is
 * logged as a warning and yields null rather than an exception.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.baseclass.DatabaseQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;
import com.meldaro.uptime.erdc.database.SearchableQuery;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class MonitorSybase extends DatabaseQueryingMonitor {

    public MonitorSybase() {
        super(7100);
        setMessage("");
    }

    protected void doWork(RemoteConnection conn) throws SQLException {
        if(isUseScript()) {
            Boolean matches = queryResultHasMatch(conn, sqlScript, matchTerm);
            if(matches) {
                setMessage("'" + matchTerm + "'" + " was found in result.");
            } else {
                setResultStatus(ErdcTransientState.CRIT, "No matches in result");
            }
        } else {
            setMessage("Connected to Sybase server on port " + getPort());
        }
    }

    private Boolean queryResultHasMatch(RemoteConnection conn, String sql, String needle) {
        String formattedSql = getFormattedSql(sql);
        SearchableQuery searchableQuery = new SearchableQuery(conn, formattedSql, needle);
        return searchableQuery.loadRemotely();
    }

    private String getFormattedSql(String query) {
        // Double quotes become single quotes and semicolons become spaces before trimming, so
        // "select 1;" becomes select 1.
        String toReturn = query.replace('"', '\'');
        toReturn = toReturn.replace(';', ' ');
        return toReturn.trim();
    }

    public RemoteConnection getConnection() {
        Connection connection = null;
        Properties login = getLoginProperties();
        String serverUrl = "jdbc:jtds:sybase://" + getHostname() + ":" + getPort();
        if (getDatabase() != null && getDatabase().length() > 0) {
            serverUrl += "/" + getDatabase();
        }

        Driver sybaseDriver = new net.sourceforge.jtds.jdbc.Driver();
        try {
            connection = sybaseDriver.connect(serverUrl, login);
        } catch (SQLException e) {
            StackLogger.warn(this, e, "Could not connect to Sybase database");
            return null;
        }
        return new RemoteConnection(connection);
    }

    private Properties getLoginProperties() {
        Properties login = new Properties();
        // A null user name or password is left out rather than stored, because Properties, being a
        // Hashtable, throws on null values; the driver then receives only the credentials that are
        // set.
        if (getUsername() != null) {
            login.put("user", getUsername());
        }
        if (getPassword() != null) {
            login.put("password", getPassword());
        }
        return login;
    }

}
