/*
 * Base class for database regression tests. setUp uses an in-memory database unless the class
 * carries OnProductionDatabase or the startup config is not in developer mode. It turns on
 * SessionManager strict mode unless the class carries WithMultipleSessions, in which case it logs
 * that annotation's reason. It then opens the shared session and connection, loads the
 * configuration and prepares a FixtureHelper. tearDown rolls back so test writes are discarded.
 * The helper methods count and delete rows through the same connection and session.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;
import com.meldaro.uptime.test.OnProductionDatabase;
import com.meldaro.uptime.test.TestUtilities;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.apache.log4j.LogManager;

public class RegressionTestBase extends TestCase {
    /**
     * getClass gives the concrete subclass, so the annotation checks read the test class's
     * annotations, not this base class's.
     */
    private final Class<? extends RegressionTestBase> clazz = this.getClass();
    protected Connection connection;
    protected Session session;
    protected FixtureHelper helper;

    @Override
    protected void setUp() throws Exception {
        if (!isOnProductionDatabase())
            TestUtilities.setUpInMemoryDatabase();
        if (isWithMultipleSessions()) {
            WithMultipleSessions withMultipleSessions = clazz.getAnnotation(WithMultipleSessions.class);
            LogManager.getLogger(clazz).warn("Running test " + clazz.getName() + " with multiple sessions: " + withMultipleSessions.reason());
        } else
            SessionManager.setStrictMode();
        session = SessionManager.getSession();
        connection = session.connection();

        Uptime.loadConfig(session);
        helper = new FixtureHelper();
        helper.setSession(session);
    }

    @Override
    protected void tearDown() throws Exception {
        // Rolling back before closing discards everything the test wrote. The finally block
        // restores the session mode or drops the in-memory database even if rollback or close
        // throws.
        try {
            connection.rollback();
            session.close();
        } finally {
            // Production mode is restored only when multiple sessions were not allowed; the
            // in-memory path drops the database instead.
            if (isOnProductionDatabase()) {
                if (!isWithMultipleSessions())
                    SessionManager.setProductionMode();
            } else
                TestUtilities.tearDownInMemoryDatabase();
        }
    }

    private boolean isOnProductionDatabase() {
        return clazz.isAnnotationPresent(OnProductionDatabase.class) || !Uptime.getStartupConfig().isDeveloper();
    }

    private boolean isWithMultipleSessions() {
        return clazz.isAnnotationPresent(WithMultipleSessions.class);
    }

    protected FixtureHelper getFixtureHelper() {
        return helper;
    }

    protected void assertRecordsIn(final String table) {
        int count = getRecordCount(table);
        assertTrue(table, count > 0);
    }

    protected void assertOneRecordIn(final String table) {
        int count = getRecordCount(table);
        String message = "Record count in " + table + " was " + count + " (not 1)";
        assertEquals(message, 1, count);
    }

    /**
     * The table name is pasted into the SQL text, so it must be a bare table name. Running on the
     * test's connection means rows inserted earlier in the same uncommitted transaction are
     * counted; if no row comes back the count is 0.
     */
    protected int getRecordCount(final String table) {
        JdbcQuery<Integer> countLoader = new JdbcQuery<Integer>() {
            @Override
            protected Integer buildResult(ResultSet rs) throws SQLException {
                if (rs.next())
                    return rs.getInt(1);
                else
                    return 0;
            }

            @Override
            public String getSql() {
                return "select count(*) from " + table;
            }
        };
        countLoader.setConnectorFromConnection(connection);
        return countLoader.execute().intValue();
    }

    protected void deleteAll(TableMetaData metadata) {
        AllRecordsDeleter deleter = new AllRecordsDeleter(metadata);
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

}
