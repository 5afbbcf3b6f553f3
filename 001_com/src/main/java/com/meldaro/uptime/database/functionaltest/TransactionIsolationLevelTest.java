/*
 * Checks how the database isolation level affects phantom reads across two sessions. session1
 * deletes every nav_menu row and confirms the table is empty. A second session then inserts a row
 * and commits. session1 counts again: at the default level it sees the new row, and at
 * serializable it still sees none. The isolation level must be set before session1's first
 * statement, since the delete and both counts share one transaction. tearDown rolls that
 * transaction back and removes the committed row through a fresh session.
 */
package com.meldaro.uptime.database.functionaltest;

import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElementMetaData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TransactionIsolationLevelTest extends RegressionTestBase {

    /**
     * The session whose open transaction the tests observe; setUp opens it fresh for each test
     * method.
     */
    private Session session1;
    private Connection connection1;

    protected void setUp() throws Exception {
        session1  = SessionManager.getSession();
        connection1 = session1.connection();
    }

    public void testAbleToSeePhantomRead() throws SQLException {
        // The delete stays in session1's uncommitted transaction, so other sessions still see the
        // old rows until tearDown rolls it back.
        deleteAllInSession(new NavMenuElementMetaData(), session1);
        assertTableEmptyInSession(session1);
        addRowInNewSession();
        canSeeNewlyAddedRow();
    }

    public void testCannotSeePhantomReadWithSerialiazable() throws SQLException {
        // Called first, before session1 runs any statement, so the serializable level covers the
        // delete and both counts below.
        setIsolationLevelToSerializable();
        deleteAllInSession(new NavMenuElementMetaData(), session1);
        assertTableEmptyInSession(session1);
        addRowInNewSession();
        // Under serializable, session1's count must still be zero even though session2 has
        // committed a row.
        cantSeeNewlyAddedRow();
    }

    private void canSeeNewlyAddedRow() throws SQLException {
        assertTableNotEmptyInSession(session1);
    }

    private void cantSeeNewlyAddedRow() throws SQLException {
        assertTableEmptyInSession(session1);
    }

    private void setIsolationLevelToSerializable() throws SQLException {
        session1.connection().setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
    }

    private void addRowInNewSession() throws SQLException {
        Session session2 = startNewSession();
        addRowInSession(session2);
        // The commit is what makes the row visible to other sessions, so the tests really probe
        // isolation and not uncommitted data.
        session2.commit();
    }

    private Session startNewSession() {
        return SessionManager.getSession();
    }

    private void addRowInSession(Session localSession) {
        InstanceSaver<NavMenuElement> saver = new InstanceSaver<NavMenuElement>(new NavMenuElementMetaData());
        saver.setConnectorFromSession(localSession);
        saver.setObjectToSave(new NavMenuElement());
        saver.execute();
    }

    private void deleteAllInSession(NavMenuElementMetaData navMenuElementMetaData, Session localSession) {
        AllRecordsDeleter deleter = new AllRecordsDeleter(navMenuElementMetaData);
        deleter.setConnectorFromSession(localSession);
        deleter.execute();
    }

    protected void tearDown() throws Exception {
        // Rolling back restores the rows the test deleted; it cannot undo session2's committed
        // insert, which the next step handles.
        connection1.rollback();
        session1.close();
        deleteBogusRowsFromDatabase();
    }

    private void deleteBogusRowsFromDatabase() throws SQLException {
        session = startNewSession();
        connection = session.connection();
        // Removes rows with a null section_name and commits them away in their own session.
        PreparedStatement preparedStatement = connection.prepareStatement("delete from nav_menu where section_name is null");
        preparedStatement.execute();
        session.commit();
    }

    private void assertTableNotEmptyInSession(Session localSession) throws SQLException {
        assertTrue(getRecordCount("nav_menu", localSession) != 0);
    }

    private void assertTableEmptyInSession(Session localSession) throws SQLException {
        assertTrue(getRecordCount("nav_menu", localSession) == 0);
    }

    /**
     * Builds the table name into the SQL text, because JDBC parameters can bind only values and
     * not identifiers.
     */
    protected int getRecordCount(String table, Session sessionl) throws SQLException {
        PreparedStatement stmt =
                sessionl.connection().prepareStatement("select count(*) from " + table);
        ResultSet rs = stmt.executeQuery();
        // count(*) always yields exactly one row, so next() is called once without checking its
        // result.
        rs.next();
        int count = rs.getInt(1);
        return count;
    }

}
