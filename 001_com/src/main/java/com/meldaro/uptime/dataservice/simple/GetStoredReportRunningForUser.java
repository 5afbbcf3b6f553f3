/*
 * Lists the reports currently held in the shared running-reports repository, one row each with id,
 * name, description, scheduled flag and next run time.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.RunningReportsRepository;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetStoredReportRunningForUser extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_STORED_REPORT_RUNNING_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // getInstance returns the repository shared across callers, so the rows show what it holds
        // at the moment of this call.
        RunningReportsRepository instance = RunningReportsRepository.getInstance();
        // Nothing is read from the database here; an empty repository gives a result with no rows.
        List<StoredReport> reportList = instance.getRepositoryEntries();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (StoredReport storedReport : reportList) {
            rs.makeNewRow();
            rs.setValue("id", storedReport.getId());
            rs.setValue("name", storedReport.getName());
            rs.setValue("description", storedReport.getDescription());
            rs.setValue("scheduled", storedReport.isScheduled());
            rs.setValue("next_run_time", storedReport.getNextRunString());
        }

        return rs;
    }
}
