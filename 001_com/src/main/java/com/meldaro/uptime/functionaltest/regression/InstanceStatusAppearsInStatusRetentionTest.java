/*
 * Runs one FTP monitor check and verifies what the status tables record. The retention table keeps
 * one row, which changes from UNKNOWN to OK, and the transition log gains two rows. setUp empties
 * both tables before building and saving the instance, and tearDown deletes the helper's host
 * afterwards.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanceStatusAppearsInStatusRetentionTest extends RegressionTestBase {
    private ErdcInstance instance;
    private FixtureHelper helper;

    public void setUp() throws Exception {
        super.setUp();
        // Both tables are emptied first, so the counts asserted below cover only rows for this
        // test's instance.
        clearStatuses();
        clearTransitions();

        helper = new FixtureHelper();
        helper.setSession(session);
        instance = helper.newErdcInstance(MonitorFTP.class,"uptime-ops1");
        // The zero timeout is set before saveToDatabase, so it is stored with the instance.
        instance.getConfiguration().setTimeout(0L);
        helper.saveToDatabase(instance);
    }

    public void tearDown() throws Exception{
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        // Removes the host the helper created for the instance, so the saved fixture does not
        // outlive the test.
        deleter.setHostId(helper.getUptimeHost().getHostId());
        deleter.delete();
        super.tearDown();
    }
    public void testOneStatusRecordInRetentionTable() throws Exception {
        String table = "erdc_status_retention";
        // The saved instance already has its single retention row, at UNKNOWN, before any check
        // runs; the count stays at 1 after the check, so the row is changed rather than added.
        assertRecordCountEquals(1,table);
        assertStatusRetentionIs("UNKNOWN");
        helper.runCheck(instance);
        assertRecordCountEquals(1,table);
        assertStatusRetentionIs("OK");
    }
    public void testTransitionLogHasExpectedRecords() throws SQLException{
        String table = "erdc_status_transition_log";
        helper.runCheck(instance);
        // Two transition rows are expected, both from UNKNOWN: one with an empty or null
        // sub-status and one with sub-status pending.
        assertRecordCountEquals(2,table);
        assertStatusTransitionHasOneUnknownBlankRecord();
        assertStatusTransitionHasOnePlusUnknownPendingRecord();
    }
    private void assertStatusTransitionHasOneUnknownBlankRecord() throws SQLException {
        // Both an empty string and NULL are accepted, so the match holds however a blank
        // sub-status is stored.
        PreparedStatement stmt = connection.prepareStatement("select count(*) AS count from  erdc_status_transition_log WHERE erdc_status_mnemonic_from = 'UNKNOWN' AND ( erdc_sub_status_mnemonic_from = '' or erdc_sub_status_mnemonic_from is null)");
        assertResultCountIs(1,stmt.executeQuery());
    }

    /**
     * Reads only the first row, which is enough because a count(*) query without GROUP BY returns
     * exactly one row.
     */
    private void assertResultCountIs(int expected, ResultSet rs) throws SQLException {
        rs.next();

        int result = rs.getInt("count");
        assertEquals(expected,result);
    }
    private void assertStatusTransitionHasOnePlusUnknownPendingRecord() throws SQLException {
        PreparedStatement stmt = connection.prepareStatement("select count(*) AS count from  erdc_status_transition_log WHERE erdc_status_mnemonic_from = 'UNKNOWN' AND erdc_sub_status_mnemonic_from = 'pending'");

        assertResultCountIs(1,stmt.executeQuery());
    }
    private void assertRecordCountEquals(int expectedCount, String table) throws SQLException {
        int count = getRecordCount(table);
        assertEquals(expectedCount, count);
    }
    /**
     * Counts retention rows with the given status mnemonic and requires exactly one.
     */
    protected void assertStatusRetentionIs(String param) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement("select count(*) AS count from  erdc_status_retention where erdc_status_mnemonic = ?");
        stmt.setString(1,param);

        assertResultCountIs(1,stmt.executeQuery());
    }

    private void clearTransitions() throws SQLException {
        PreparedStatement stmt = connection.prepareStatement("delete from erdc_status_transition_log");
        stmt.executeUpdate();
    }

    private void clearStatuses() throws SQLException {
        PreparedStatement stmt = connection.prepareStatement("delete from erdc_status_retention");
        stmt.executeUpdate();
    }


}
