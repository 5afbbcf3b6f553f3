/*
 * Lists every stored report held by the running-reports repository singleton as result-set rows,
 * one per report, with its id, name, description, scheduled flag and next run text. Nothing here
 * filters by user; the rows are whatever the repository returns at call time, and an empty
 * repository yields a result set with no rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.RunningReportsRepository;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetStoredReportRunningForUser extends SimpleDataServiceQuery{

    @Override
    public String getName() {
        return "GET_STORED_REPORT_RUNNING_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        RunningReportsRepository instance = RunningReportsRepository.getInstance();
        List<StoredReport> reportList = instance.getRepositoryEntries();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (StoredReport storedReport : reportList) {
            rs.makeNewRow();
            rs.setValue("id", storedReport.getId());
            rs.setValue("name", storedReport.getName());
            rs.setValue("description", storedReport.getDescription());
            rs.setBooleanDeprecated("scheduled", storedReport.isScheduled());
            rs.setValue("next_run_time", storedReport.getNextRunString());
        }

        return rs;
    }
}
