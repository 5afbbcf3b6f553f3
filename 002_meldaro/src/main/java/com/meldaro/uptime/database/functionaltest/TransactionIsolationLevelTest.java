/*
 * Checks phantom-read behaviour across two sessions against the nav_menu table. A long-lived first
 * session, opened in setUp, deletes every row without committing and confirms it sees none. A
 * second, short-lived session then inserts and commits a row. The first session counts again,
 * expecting to see the new row at the default isolation level but not under serializable. tearDown
 * rolls back the first session and removes the committed rows through yet another session.
 */
package com.meldaro.uptime.database.functionaltest;

import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuTable;
import com.meldaro.uptime.test.NotInTestSuite;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A set of tests to explore transaction isolation levels.
 *
 */
@NotInTestSuite(reason = "Doesn't appear to be working - addRowInNewSession times out on all DBMSes")
@WithMultipleSessions(reason = "Deliberately testing multi-threaded access")
public class TransactionIsolationLevelTest extends RegressionTestBase {

    private Session session1;
    private Connection connection1;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        session1 = SessionManager.getSession();
        connection1 = session1.connection();
    }

    public void testAbleToSeePhantomRead() throws SQLException {
        // The delete stays uncommitted in session1, so other sessions still see the old rows while
        // session1's own count starts at zero.
        deleteAllInSession(new NavMenuTable(), session1);
        assertTableEmptyInSession(session1);
        addRowInNewSession();
        canSeeNewlyAddedRow();
    }

    public void testCannotSeePhantomReadWithSerialiazable() throws SQLException {
        // Set before the delete and the first count, so they run inside the serializable
        // transaction whose later count must stay at zero.
        setIsolationLevelToSerializable();
        deleteAllInSession(new NavMenuTable(), session1);
        assertTableEmptyInSession(session1);
        addRowInNewSession();
        cantSeeNewlyAddedRow();
    }

    private void canSeeNewlyAddedRow() {
        assertTableNotEmptyInSession(session1);
    }

    private void cantSeeNewlyAddedRow() {
        assertTableEmptyInSession(session1);
    }

    private void setIsolationLevelToSerializable() throws SQLException {
        session1.connection().setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
    }

    private void addRowInNewSession() throws SQLException {
        Session session2 = startNewSession();
        addRowInSession(session2);
        // The commit comes before close so that the inserted row is committed and visible to
        // session1 when it counts again.
        session2.commit();
        session2.close();
    }

    private Session startNewSession() {
        return SessionManager.getSession();
    }

    private void addRowInSession(Session localSession) {
        InstanceSaver<NavMenuElement> saver = new InstanceSaver<NavMenuElement>(new NavMenuTable());
        saver.setConnectorFromSession(localSession);
        saver.setObjectToSave(new NavMenuElement());
        saver.execute();
    }

    private void deleteAllInSession(NavMenuTable navMenuElementMetaData,
                                    Session localSession) {
        AllRecordsDeleter deleter = new AllRecordsDeleter(navMenuElementMetaData);
        deleter.setConnectorFromSession(localSession);
        deleter.execute();
    }

    @Override
    protected void tearDown() throws Exception {
        // Rolling back undoes session1's uncommitted delete, so the existing nav_menu rows survive
        // the test.
        connection1.rollback();
        session1.close();
        // Rows committed through the second session are outside that rollback. They are removed
        // separately by deleting nav_menu rows whose section_name is null and committing.
        deleteBogusRowsFromDatabase();
        super.tearDown();
    }

    private void deleteBogusRowsFromDatabase() throws SQLException {
        Session session2 = startNewSession();
        Connection connection2 = session2.connection();
        connection2.prepareStatement("delete from nav_menu where section_name is null").execute();
        session2.commit();
        session2.close();
    }

    private void assertTableNotEmptyInSession(Session localSession) {
        assertTrue(getRecordCount("nav_menu", localSession) != 0);
    }

    private void assertTableEmptyInSession(Session localSession) {
        assertTrue(getRecordCount("nav_menu", localSession) == 0);
    }

    /**
     * Counts rows with select count(*) in whichever session is passed in, so the count includes
     * that session's uncommitted changes. The parameter name shadows the field. buildResult reads
     * the first column of the single result row.
     */
    protected int getRecordCount(String table, Session session1) {
        JdbcQuery<Integer> query = new JdbcQuery<Integer>() {
            @Override
            protected Integer buildResult(ResultSet rs) throws SQLException {
                if (rs.next()) {
                    return rs.getInt(1);
                }
                return null;
            }

            @Override
            public String getSql() {
                return "select count(*) from " + table;
            }
        };

        return query.execute(session1).intValue();
    }
}
