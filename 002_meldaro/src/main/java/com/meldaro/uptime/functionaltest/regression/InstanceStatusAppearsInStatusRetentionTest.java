/*
 * Checks what one FTP monitor check writes to the status retention table and the status transition
 * log. setUp empties both tables before FixtureHelper creates and saves a monitor instance, so the
 * counts reflect only this instance. tearDown deletes the fixture's host after each test. Row
 * counts are read with JdbcQuery subclasses run over the test's raw connection.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanceStatusAppearsInStatusRetentionTest extends RegressionTestBase
{
    private ErdcInstance instance;
    private FixtureHelper helper;

    @Override
    public void setUp() throws Exception
    {
        super.setUp();

        // Both tables are cleared before the instance is saved, so the rows written by that save
        // are the ones counted.
        clearStatuses();
        clearTransitions();

        helper = new FixtureHelper();
        helper.setSession(session);

        instance = helper.newErdcInstance(MonitorFTP.class, "monitor-host.example");

        // The configuration timeout is set to 0 before the instance is saved.
        instance.getConfiguration().setTimeout(0L);

        helper.saveToDatabase(instance);
    }

    @Override
    public void tearDown() throws Exception
    {
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(helper.getUptimeHost().getHostId());
        deleter.delete();
        
        super.tearDown();
    }

    public void testOneStatusRecordInRetentionTable() throws Exception
    {
        String table = "erdc_status_retention";

        // Saving the instance alone is expected to leave one retention row, with status UNKNOWN.
        assertRecordCountEquals(1, table);
        assertStatusRetentionIs("UNKNOWN");

        helper.runCheck(instance);

        // After one check the table still holds a single row, and that row now carries OK.
        assertRecordCountEquals(1, table);
        assertStatusRetentionIs("OK");
    }

    public void testTransitionLogHasExpectedRecords()
    {
        String table = "erdc_status_transition_log";

        helper.runCheck(instance);

        // One check is expected to log two transitions, both from UNKNOWN: one with a blank
        // sub-status and one with pending.
        assertRecordCountEquals(2, table);
        assertStatusTransitionHasOneUnknownBlankRecord();
        assertStatusTransitionHasOnePlusUnknownPendingRecord();
    }

    private void assertStatusTransitionHasOneUnknownBlankRecord()
    {
        // A blank sub-status is matched as either an empty string or NULL, so the count holds
        // whichever way it is stored.
        int recordCount = getRecordCount("erdc_status_transition_log",
            "WHERE erdc_status_mnemonic_from = 'UNKNOWN' AND ( erdc_sub_status_mnemonic_from = '' or erdc_sub_status_mnemonic_from is null)");

        assertEquals(1, recordCount);
    }

    private void assertStatusTransitionHasOnePlusUnknownPendingRecord()
    {
        int recordCount = getRecordCount("erdc_status_transition_log",
            "WHERE erdc_status_mnemonic_from = 'UNKNOWN' AND erdc_sub_status_mnemonic_from = 'pending'");

        assertEquals(1, recordCount);
    }

    private void assertRecordCountEquals(int expectedCount, String table)
    {
        int count = getRecordCount(table);

        assertEquals(expectedCount, count);
    }

    protected void assertStatusRetentionIs(String param)
    {
        int recordCount = getStatusRetentionRecordCount(param);

        assertEquals(1, recordCount);
    }

    /**
     * Counts retention rows with the given status; the status is bound as a statement parameter
     * instead of being placed into the SQL.
     */
    private int getStatusRetentionRecordCount(final String param)
    {
        JdbcQuery<Integer> query = new JdbcQuery<Integer>()
        {
            @Override
            public String getSql()
            {
                return
                    "select count(*) from erdc_status_retention" +
                    " where erdc_status_mnemonic = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, param);
            }

            @Override
            protected Integer buildResult(ResultSet rs) throws SQLException
            {
                // count(*) returns one row, so the 0 branch applies only if no row comes back.
                if (rs.next()) {
                    return rs.getInt(1);
                }
                else {
                    return 0;
                }
            }
        };

        query.setConnectorFromConnection(connection);
        return query.execute();
    }

    private void clearTransitions() throws SQLException
    {
        String sql = "delete from erdc_status_transition_log";
        PreparedStatement stmt = connection.prepareStatement(sql);
        stmt.executeUpdate();
    }

    private void clearStatuses() throws SQLException
    {
        String sql = "delete from erdc_status_retention";
        PreparedStatement stmt = connection.prepareStatement(sql);
        stmt.executeUpdate();
    }

    /**
     * The table and whereClause are concatenated straight into the SQL, so callers pass the whole
     * clause including the WHERE keyword; here only fixed strings are passed.
     */
    private int getRecordCount(final String table, final String whereClause)
    {
        JdbcQuery<Integer> countLoader = new JdbcQuery<Integer>()
        {
            @Override
            protected Integer buildResult(ResultSet rs) throws SQLException
            {
                if (rs.next()) {
                    return rs.getInt(1);
                }
                return 0;
            }

            @Override
            public String getSql()
            {
                return "select count(*) from " + table + " " + whereClause;
            }
        };

        countLoader.setConnectorFromConnection(connection);
        return countLoader.execute();
    }
}
