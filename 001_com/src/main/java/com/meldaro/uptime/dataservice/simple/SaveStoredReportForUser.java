/*
 * Saves a stored report for a user from request parameters. In background mode it creates a
 * one-off report with status "pending" to run now. Otherwise it updates the report named by
 * storedReportId or creates a new one, and sets its next run. In either case, collectParams turns
 * the parameters into report options, StoredReportSaverDeleter persists the report, and one
 * message row is returned as a result set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.NextRunCalculator;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportByIdAndUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportSaverDeleter;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;

public class SaveStoredReportForUser extends SimpleDataServiceQuery {

    public String getName() {
        return "SAVE_STORED_REPORT_FOR_USER";
    }

    public DataServiceResultSet getResultSet() {
        // These names are passed to ListResultSet together with the message rows when the result
        // set is built.
        List<String> ignoredFields = new ArrayList<String>();
        ignoredFields.add("created");
        ignoredFields.add("modified");
        ignoredFields.add("uptimeUser");
        ignoredFields.add("commandQueryName");
        ignoredFields.add("commandType");
        ignoredFields.add("function");
        ignoredFields.add("submit");
        ignoredFields.add("subsection");
        ignoredFields.add("userId");
        
        String userId = parameters.get("userId");
        String saveAsName = parameters.get("save_as_name");
        String saveAsDesc = parameters.get("save_as_description");
        String scheduledStr = parameters.get("scheduled");
        Long reportId = parameters.getLong("storedReportId");

        // BooleanUtils.toBoolean also maps null to false, so this default gives the same outcome.
        // Only values like "true", "on" or "yes" (any case) become true.
        if (scheduledStr == null) {
            scheduledStr = "false";
        }

        String publishedStr = parameters.get("published");
        if (publishedStr == null) {
            publishedStr = "false";
        }

        List<MessageRow> messageList = new ArrayList<MessageRow>();

        UserLoader userLoader = new UserLoader();
        // userId is required: a missing or non-numeric value throws NumberFormatException here.
        userLoader.setId(new Long(userId));

        User user = userLoader.execute();

        Calendar now = Calendar.getInstance();

        StoredReport report = null;
        // Any "background" value that isEmpty does not treat as empty selects background mode.
        // That mode ignores save_as_name, save_as_description, scheduled, published and
        // storedReportId.
        if (!parameters.isEmpty("background")) {
            report = prepareBackgroundReport(user, now);

            MessageRow msgRow = new MessageRow("result", "Your report is running in the background.");
            messageList.add(msgRow);
        } else {

            // Without a storedReportId, or when no report is found for it, a new report is created
            // below.
            if (reportId != null) {
                StoredReportByIdAndUserLoader storedReportLoader = new StoredReportByIdAndUserLoader();
                storedReportLoader.setReportId(reportId);

                report = storedReportLoader.execute();
            }

            if (report != null) {
                // Existing stored report, update fields:
                updateStoredReport(saveAsName, saveAsDesc, scheduledStr, publishedStr, now, report);
            } else {
                // New stored report, create fields:
                report = prepareNewStoredReport(saveAsName, saveAsDesc, scheduledStr, publishedStr, user, now);
            }

            // A scheduled report gets its next run from the calculator. A published or background
            // report gets the current time. Any other report keeps its existing next run when
            // updated, or has none when new.
            if (report.isScheduled()) {
                setNextRunTime(report);
            } else if (report.isPublished() || report.isBackground()) {
                report.setNextRunCalendar(Calendar.getInstance());
            }

            MessageRow msgRow = new MessageRow("result", "Saved report: " + report.getName());
            messageList.add(msgRow);
        }

        StoredReportSaverDeleter storedReportSaver = new StoredReportSaverDeleter();
        storedReportSaver.setStoredReport(report);
        storedReportSaver.save();

        ListResultSet rs = new ListResultSet(messageList, ignoredFields);
        return new JdbcDataServiceResultSet(rs);
    }

    private void updateStoredReport(String saveAsName, String saveAsDesc, String scheduledStr, String publishedStr, Calendar now, StoredReport report) {
        report.setName(saveAsName);
        report.setModifiedCalendar(now);
        report.setDescription(saveAsDesc);
        boolean scheduled = BooleanUtils.toBoolean(scheduledStr);
        report.setScheduled(scheduled);
        report.setPublished(BooleanUtils.toBoolean(publishedStr));

        Date nextRun = report.getNextRun();
        // This checks the previously stored next run, before setNextRunTime recomputes it. For
        // example, a scheduled report whose stored next run is yesterday has its status reset to
        // "scheduled", while one with a future next run keeps its status.
        if (scheduled && (nextRun == null || nextRun.before(new Date()))) {
            report.setStatus("scheduled");
        }

        // The stored options are replaced wholesale, not merged with the old ones.
        Properties reportOptions = collectParams(parameters);
        report.setReportOptions(reportOptions);
    }

    private StoredReport prepareNewStoredReport(String saveAsName, String saveAsDesc, String scheduledStr, String publishedStr, User user, Calendar now) {
        StoredReport report = new StoredReport();

        report.setCreatedCalendar(now);
        report.setModifiedCalendar(now);
        // New reports start with status "scheduled" even when the scheduled flag is false.
        report.setStatus("scheduled");
        report.setStatusMessage("Not yet run");
        report.setUptimeUser(user);
        report.setDescription(saveAsDesc);
        report.setName(saveAsName);
        report.setScheduled(BooleanUtils.toBoolean(scheduledStr));
        report.setPublished(BooleanUtils.toBoolean(publishedStr));


        Properties reportOptions = collectParams(parameters);
        report.setReportOptions(reportOptions);

        return report;
    }

    private StoredReport prepareBackgroundReport(User user, Calendar now) {

        StoredReport report = new StoredReport();

        report.setCreatedCalendar(now);
        report.setModifiedCalendar(now);
        // Background reports use status "pending" and a next run of now, and are marked not
        // scheduled.
        report.setStatus("pending");
        report.setStatusMessage("Not yet run");
        report.setUptimeUser(user);
        report.setScheduled(false);
        report.setBackground(true);

        Properties reportOptions = collectParams(parameters);
        report.setReportOptions(reportOptions);
        report.setNextRunCalendar(now);
        
        // The name comes from viewSection, which holds the "section" parameter, or falls back to
        // the fixed text when there was no section.
        report.setName(reportOptions.getProperty("viewSection", "Emailing report in PDF format"));

        return report;
    }

    private void setNextRunTime(StoredReport report) {
        // The calculator is given the current time as the last run and told this is a first-run
        // calculation. It derives the next run from the report options.
        Calendar fakeLast = Calendar.getInstance();
        NextRunCalculator nextRunCalc = new NextRunCalculator();
        nextRunCalc.setFirstRunCalculation(true);
        nextRunCalc.setLastRun(fakeLast);
        nextRunCalc.setParameters(report.getReportOptions());

        Calendar nextRun = nextRunCalc.nextRun();
        report.setNextRunCalendar(nextRun);
    }

    private Properties collectParams(Parameters parameters) {
        Properties reportOptions = new Properties();
        // All parameters are copied first and the control keys removed afterwards. Keys not in the
        // removal list, such as published, storedReportId and background, stay in the options.
        reportOptions.putAll(parameters.toMap());
        // Properties rejects null values, so a missing section leaves viewSection unset
        String section = parameters.get("section");
        if (section != null) {
            reportOptions.setProperty("viewSection", section);
        }

        reportOptions.remove("save_as_name");
        reportOptions.remove("save_as_description");
        reportOptions.remove("scheduled");
        reportOptions.remove("commandQueryName");
        reportOptions.remove("uptimeUser");
        reportOptions.remove("commandType");
        reportOptions.remove("function");
        reportOptions.remove("submit");
        reportOptions.remove("subsection");
        // "section" is removed only after its value has been copied to viewSection, so it survives
        // only under that key.
        reportOptions.remove("section"); 
        reportOptions.remove("userId");
        
        return reportOptions;
    }
}
