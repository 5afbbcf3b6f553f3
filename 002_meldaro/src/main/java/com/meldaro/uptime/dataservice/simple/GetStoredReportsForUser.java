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

/**
 * Get the list of stored reports visible to the current user.
 *
 * If the user is an Admin user all saved/scheduled records are returned.
 * Non-admin users can only view saved/scheduled records saved/scheduled by that user.
 */
public class GetStoredReportsForUser extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_STORED_REPORTS_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        InstanceListLoader<StoredReport> reportLoader = getLoader();
        List<StoredReport> reportList = reportLoader.execute();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (StoredReport storedReport : reportList) {
            rs.makeNewRow();
            rs.setValue("id", storedReport.getId());
            rs.setValue("name", storedReport.getName());
            rs.setValue("description", storedReport.getDescription());
            rs.setValue("savedby", storedReport.getSavedBy());
            rs.setBooleanDeprecated("scheduled", storedReport.isScheduled());
            rs.setBooleanDeprecated("published", storedReport.isPublished());
            rs.setValue("nextrunstring", storedReport.getNextRunString());
            // A report with no options gets an empty string rather than null, so the column is
            // always present.
            String options = getAsString(storedReport.getReportOptions());
            rs.setValue("reportoptions", options);
        }

        return rs;
    }

    /**
     * Uses Properties.toString(), which gives a "{key=value, ...}" form; readers of
     * "reportoptions" depend on that format.
     */
    private String getAsString(Properties properties) {
        String propertiesAsString = "";
        if(properties != null)
            propertiesAsString = properties.toString();

        return propertiesAsString;
    }

    /**
     * Admins get every scheduled report; everyone else gets only the reports saved under their own
     * user id.
     */
    private InstanceListLoader<StoredReport> getLoader() {
        if(adminUser()){
            // if admin user, just get all scheduled reports
            return new StoredReportScheduledListLoader();
        }
        else{
            // if non-admin, only return reports that were scheduled by the current user
            StoredReportScheduledListForUserLoader reportLoader = new StoredReportScheduledListForUserLoader();
            reportLoader.setUserId(getUserId());
            return reportLoader;
        }
    }

    /**
     * The user is loaded on every call; a null result from the loader would throw here.
     */
    private boolean adminUser() {
        UserLoader loader = new UserLoader();
        loader.setId(getUserId());
        User user = loader.execute();
        return user.isAdministrator();
    }
}
