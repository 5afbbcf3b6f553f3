/*
 * Creates and drops database sequences, but only on Oracle; on other databases both calls return
 * without touching the connection. The database type and the EMS flag are read once from the
 * startup configuration at construction. SQL runs on a session given through setSession, or else
 * on a session opened and closed for that one statement. SQLExceptions are wrapped in
 * RuntimeException, except when dropping a sequence that does not exist, which is ignored.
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
     * Example: createSequence("HIBERNATE_SEQUENCE", 1, null) produces "CREATE SEQUENCE
     * HIBERNATE_SEQUENCE START WITH 1 MAXVALUE 9223372036854775806". A non-null increment adds "
     * INCREMENT BY n" before the MAXVALUE part.
     */
    public void createSequence(String sequenceName, long start, Long increment) {
        if (!isOracle) {
            return;
        }

        try {
            String sql = "CREATE SEQUENCE " + sequenceName;
            sql = sql + " START WITH " + start;
            if (increment != null) {
                sql = sql + " INCREMENT BY " + increment;
            }
            sql = sql + " MAXVALUE 9223372036854775806";
            runSql(sql);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void createSequence(String sequenceName) {
        if (isEms) {
            createSequence(sequenceName, 1000L, 1000L); //start the oracle sequence from large number.
        } else {
            createSequence(sequenceName, 1L, null);
        }
    }

    public void dropSequence(String sequenceName) {
        if (!isOracle) {
            return;
        }

        try {
            runSql("drop sequence " + sequenceName);
        } catch (SQLException e) {
            if (e.getErrorCode() == 2289) { //ORA-02289: sequence does not exist
                return;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * A session supplied by setSession is used as it is and left open for its owner to close.
     */
    private void runSql(String sql) throws SQLException {
        if (session == null) {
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
