/*
 * Lists the stored report log entries of the requesting user, one row each, with label, scheduled
 * flag, start and finish strings, status and status message.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.persist.log.StoredReportLogListForUserLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetStoredReportLogForUser extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_STORED_REPORT_LOG_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        StoredReportLogListForUserLoader reportLoader = new StoredReportLogListForUserLoader();
        reportLoader.setUserId(getUserId());
        // Entries come back filtered by the user id set above.
        List<StoredReportLog> reportLogList = reportLoader.execute();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // With no entries the result set has no rows at all.
        for (StoredReportLog storedReportLog : reportLogList) {
            rs.makeNewRow();
            rs.setValue("id", storedReportLog.getId());
            rs.setValue("label", storedReportLog.getLabel());
            rs.setValue("scheduled", storedReportLog.isScheduled());
            // Start and finish times are taken as text already formatted by the log entry, not
            // converted here.
            rs.setValue("startedstring", storedReportLog.getStartedString());
            rs.setValue("finishedstring", storedReportLog.getFinishedString());
            rs.setValue("status", storedReportLog.getStatus());
            rs.setValue("status_message", storedReportLog.getStatusMessage());
        }

        return rs;
    }
}
