/*
 * Lists scheduled stored reports with their owner, flags, next run and options. Administrators
 * receive the full list from the unfiltered loader. Any other user receives the list from a loader
 * filtered by their user id. The user record is loaded once per call to make that choice.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListForUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.Properties;

public class GetStoredReportsForUser extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_STORED_REPORTS_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // Which loader is used depends on whether the requesting user is an administrator.
        InstanceListLoader<StoredReport> loader = getLoader();
        List<StoredReport> reportList = loader.execute();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // One row per report; an empty list yields no rows.
        for (StoredReport storedReport : reportList) {
            rs.makeNewRow();
            rs.setValue("id", storedReport.getId());
            rs.setValue("name", storedReport.getName());
            rs.setValue("description", storedReport.getDescription());
            rs.setValue("savedby", storedReport.getSavedBy());
            rs.setValue("scheduled", storedReport.isScheduled());
            rs.setValue("published", storedReport.isPublished());
            rs.setValue("nextrunstring", storedReport.getNextRunString());
            // Options are stored as text because result set values here are flat.
            String options = getAsString(storedReport.getReportOptions());
            rs.setValue("reportoptions", options);
        }

        return rs;
    }

    /**
     * A null Properties gives ""; otherwise Properties.toString is used, so options a=1 and b=2
     * come out like "{a=1, b=2}", in no fixed order.
     */
    private String getAsString(Properties properties) {
        String propertiesAsString = "";
        if (properties != null) {
            propertiesAsString = properties.toString();
        }
        return propertiesAsString;
    }

    /**
     * Both branches return an InstanceListLoader, so getResultSet runs either one the same way.
     */
    private InstanceListLoader<StoredReport> getLoader() {
        if (adminUser()) {
            return new StoredReportScheduledListLoader();
        } else {
            StoredReportScheduledListForUserLoader reportLoader = new StoredReportScheduledListForUserLoader();
            reportLoader.setUserId(getUserId());
            return reportLoader;
        }
    }

    /**
     * Loads the user by the request's user id and asks whether it is an administrator.
     */
    private boolean adminUser() {
        UserLoader loader = new UserLoader();
        loader.setId(getUserId());
        User user = loader.execute();

        return user.isAdministrator();
    }
}
