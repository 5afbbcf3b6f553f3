/*
 * Creates and drops database sequences, but only when the configured database is Oracle; on any
 * other type both create and drop return without touching the database. The database type and EMS
 * flag are read once from the startup config at construction. Statements run on the session given
 * through setSession or, if none was set, on a short-lived session opened and closed per
 * statement.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SequenceCreator {

    private final boolean isOracle;
    private final boolean isEms;
    /**
     * Optional; while null, runSql opens its own session for each statement.
     */
    private Session session;

    public SequenceCreator() {
        StartupConfig config = Uptime.getStartupConfig();
        isOracle = config.getConnectionDefinition().getDatabaseType().isOracle();
        isEms = config.getEmsConfig().isEnabled();
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Builds SQL such as "CREATE SEQUENCE s START WITH 1 MAXVALUE 9223372036854775806", one below
     * Long.MAX_VALUE. A null increment leaves the step to the database default. SQL errors are
     * rethrown unchecked.
     */
    public void createSequence(String sequenceName, long start, Long increment) {
        if (!isOracle) {
            return;
        }
        try {
            String sql = "CREATE SEQUENCE " + sequenceName;
            sql += " START WITH " + start;
            if (increment != null) {
                sql += " INCREMENT BY " + increment;
            }
            // otherwise defaults to 28 digits
            sql += " MAXVALUE 9223372036854775806";
            runSql(sql);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void createSequence(String sequenceName) {
        if (isEms) {
            // EMS sequences start at and step by 1000
            createSequence(sequenceName, 1000, 1000L);
        } else {
            createSequence(sequenceName, 1, null);
        }
    }

    public void dropSequence(String sequenceName) {
        if (!isOracle) {
            return;
        }
        try {
            runSql("drop sequence " + sequenceName);
        } catch (SQLException e) {
            // A failure with vendor error code 2289 is swallowed, so the drop returns normally;
            // any other error is rethrown unchecked.
            if (e.getErrorCode() == 2289) return;
            throw new RuntimeException(e);
        }
    }

    private void runSql(String sql) throws SQLException {
        if (session == null) {
            // The borrowed session is closed in finally even when the statement fails.
            Session newSession = SessionManager.getSession();
            try {
                runSql(newSession, sql);
            } finally {
                newSession.close();
            }
        } else {
            runSql(session, sql);
        }
    }

    private void runSql(Session session, String sql) throws SQLException {
        Connection conn = session.connection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.execute();
        stmt.close();
    }

}
