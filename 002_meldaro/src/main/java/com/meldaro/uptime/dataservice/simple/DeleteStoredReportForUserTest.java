/*
 * Saves a stored report log and a stored report owned by user 1 through InstanceSaver on the test
 * session. It then runs the log and report delete queries with user 2 as the caller and checks
 * that both rows remain. The delete queries run in their own sessions.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogTable;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.util.Properties;

@WithMultipleSessions(reason = "The delete queries open their own sessions")
public class DeleteStoredReportForUserTest extends RegressionTestBase {

    /**
     * The administrator (user 1) owns a stored report and a report log; user 2 may delete neither.
     */
    public void testOnlyTheOwnerDeletesAReportOrLog() throws Exception {
        StoredReportLog log = new StoredReportLog();
        log.setLabel("admin log");
        log.setUserId(1L);
        InstanceSaver<StoredReportLog> logSaver = new InstanceSaver<StoredReportLog>(new StoredReportLogTable());
        logSaver.setConnectorFromSession(session);
        logSaver.setObjectToSave(log);
        logSaver.execute();
        StoredReport report = new StoredReport();
        report.setName("admin report");
        report.setUserId(1L);
        report.setReportOptions(new Properties());
        InstanceSaver<StoredReport> reportSaver = new InstanceSaver<StoredReport>(new StoredReportTable());
        reportSaver.setConnectorFromSession(session);
        reportSaver.setObjectToSave(report);
        reportSaver.execute();
        // The commit lets the delete queries, which open their own sessions, see both rows.
        session.commit();

        // These are the ids that the savers left on the saved objects.
        runAsUser2(new DeleteStoredReportLogForUser(), log.getId());
        runAsUser2(new DeleteStoredReportForUser(), report.getId());

        // Exactly one row must remain in each table, which is the row saved above.
        assertOneRecordIn("stored_report_log");
        assertOneRecordIn("stored_report");
    }

    /**
     * Sets userId 2 and the given id, then fetches the result set only to make the query run,
     * without inspecting it.
     */
    private void runAsUser2(SimpleDataServiceQuery query, Long id) {
        Parameters parameters = new Parameters();
        parameters.put("userId", "2");
        parameters.put("id", id.toString());
        query.setParameters(parameters);
        query.getResultSet();
    }
}
