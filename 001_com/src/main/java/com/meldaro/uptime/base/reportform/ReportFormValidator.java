/*
 * Checks the report form's request parameters and collects one message per failing field in a
 * ReportFormErrors. validate runs every check in a fixed order on a single shared errors object,
 * so later checks add to what earlier ones found. Each check reads the HttpServletRequest given to
 * the constructor, and most act only when the submit type or option flags they depend on are set.
 * Dates go through TolerantDateParser, email addresses through EmailAddressSplitter and strict
 * InternetAddress parsing, and the duplicate-name check loads stored reports through the
 * overridable getStoredReportInDB.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.EmailAddressSplitter;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListForUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletRequest;

/**
 *         Validate the contents of the report form.
 */
public class ReportFormValidator {

    /**
     * Set once in the constructor; every check reads its parameters from this request.
     */
    private HttpServletRequest httpRequest = null;

    /**
     * The same parser serves both the first and the second date read in validateExpicitDateFormat.
     */
    private TolerantDateParser dateValidator = new TolerantDateParser();

    public ReportFormValidator(HttpServletRequest request) {
        httpRequest = request;
    }

    /**
     * Each call builds a fresh ReportFormErrors, so nothing from an earlier call is carried over.
     */
    public ReportFormErrors validate() {
        ReportFormErrors reportFormErrors = new ReportFormErrors();
        validateRawDates(reportFormErrors);
        validateManditoryReportOptions(reportFormErrors);
        validateEntities(reportFormErrors);
        validateSaveReport(reportFormErrors);
        validateReportToEmail(reportFormErrors);
        validateScheduleOptions(reportFormErrors);
        validateReportSpecficInputs(reportFormErrors);

        return reportFormErrors;
    }

    /**
     * An error is added only when all three parameters are missing or empty; one non-empty value
     * among them is enough to pass.
     */
    public void validateEntities(ReportFormErrors errors) {
        if (     isParameterEmpty("entities")
                && isParameterEmpty("entitygroups")
                && isParameterEmpty("entityviews")) {

            errors.addError("entities", "You must select at least one system, group or view for this report.");
        }
    }

    /**
     * Both null and zero length count as empty, but a whitespace-only value such as " " does not.
     */
    private boolean isEmptyString(String parameter) {
        if (parameter == null || parameter.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs only for save_report; a blank name yields the error and skips the duplicate lookup, so
     * at most one savename error is added here.
     */
    public void validateSaveReport(ReportFormErrors errors) {
        if ("save_report".equals(httpRequest.getParameter("submitType"))) {
            String newReportName = httpRequest.getParameter("savename");

            if (newReportName == null || newReportName.length() == 0) {
                errors.addError("savename", "Please specify a name for the report.");
            } else {
                String currentUserId    = httpRequest.getParameter("current_logged_in_user_id");
                String currentReportId  = httpRequest.getParameter("storedReportId");

                if (isReportNameAlreadyTaken(currentUserId, currentReportId, newReportName)) {

                    errors.addError("savename", "Report name already exists. Please specify a different name for the report.");
                }
            }
        }
    }

    /**
     * An administrator gets a loader over all scheduled reports, anyone else one limited to their
     * own id; either way isReportNameAlreadyTaken still compares the owner id.
     */
    private StoredReportScheduledListLoader getLoader(Long userId) {
        if (adminUser(userId)) {
            return new StoredReportScheduledListLoader();
        } else {
            StoredReportScheduledListForUserLoader reportLoader = new StoredReportScheduledListForUserLoader();
            reportLoader.setUserId(userId);
            return reportLoader;
        }
    }

    /**
     * Loads the user by id on every call, so each duplicate-name check costs a user lookup as well
     * as a report load.
     */
    private boolean adminUser(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        User user = loader.execute();
        return user.isAdministrator();
    }

    /**
     * A name is taken when a stored report has the same name ignoring case, a different id and the
     * same owner; for example, user 1 renaming report 1 to "My Report1" skips report 1 itself, but
     * collides with report 2 named "my report1". With no user id it returns false without loading
     * anything, and a non-numeric id makes new Long throw NumberFormatException.
     */
    private boolean isReportNameAlreadyTaken(String currentUserId, String currentReportId, String newReportName) {
        if (currentUserId != null) {
            List<StoredReport> reports = getStoredReportInDB(new Long(currentUserId));
            for (StoredReport storedReport : reports) {
                if (    newReportName.equalsIgnoreCase(storedReport.getName())
                        && !isSameReportId(currentReportId, storedReport.getId())
                        && isSameUserId(currentUserId, storedReport.getUserId())) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null id, as for a report not yet saved, never matches, so every same-named report of the
     * user then counts as a duplicate.
     */
    private boolean isSameReportId(String currentReportId, Long reportId) {
        if (currentReportId != null) {
            Long valReportId = new Long(currentReportId);

            if (valReportId.equals(reportId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSameUserId(String currentUserId, Long userId) {
        if (currentUserId != null) {
            Long valUserId = new Long(currentUserId);
            if (valUserId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Protected so a subclass can supply the report list; the test class overrides it to avoid the
     * loaders.
     */
    protected List<StoredReport> getStoredReportInDB(Long userId) {
        StoredReportScheduledListLoader reportLoader = getLoader(userId);

        // The loader result is cast without a check to a list of StoredReport.
        List<StoredReport> reports = (List<StoredReport>) reportLoader.execute();
        return reports;
    }

    /**
     * All five conditions must hold: a saved, published, scheduled weekly report with no
     * weekly_day chosen.
     */
    public void validateScheduleOptions(ReportFormErrors reportFormErrors) {
        if (    "save_report".equals(httpRequest.getParameter("submitType"))
             && "on".equals(httpRequest.getParameter("published"))
             && "on".equals(httpRequest.getParameter("scheduled"))
             && "weekly".equals(httpRequest.getParameter("schedulePeriod"))
             && isParameterEmpty("weekly_day")) {

             reportFormErrors.addError("weekly_day",
                                       "Please choose at least one day of the week for scheduled weekly reports.");
        }
    }

    /**
     * Skipped entirely on next_screen; otherwise the ReportServiceMetrics graph needs at least one
     * retained parameter.
     */
    public void validateReportSpecficInputs(ReportFormErrors errors) {
        if ("next_screen".equals(httpRequest.getParameter("submitType"))) {
            return;
        }
        if (   !isParameterEmpty("graph")
                && "ReportServiceMetrics".equals(httpRequest.getParameter("graph"))
                && isParameterEmpty("retainedparameters")) {
            errors.addError("retainedparameters", "Please select at least one retained variable.");
        }
    }

    /**
     * Date fields are checked only for the explicit range type; any other range_type leaves them
     * unchecked even if malformed.
     */
    public void validateRawDates(ReportFormErrors errors) {
        if ("explicit".equals(httpRequest.getParameter("range_type"))) {
            validateExplicitDates(errors);
        }
    }

    /**
     * Both dates are parsed before any comparison, so a single pass can report format errors on
     * both fields.
     */
    private void validateExplicitDates(ReportFormErrors errors) {
        String dateKey = "explicitstart";
        String dateMessageString = "Start date";
        Date startDate = validateExpicitDateFormat(errors, dateKey, dateMessageString);

        dateKey = "explicitend";
        dateMessageString = "End date";
        Date endDate = validateExpicitDateFormat(errors, dateKey, dateMessageString);

        // The start date is compared with the current time at validation, so a start even one
        // second ahead fails.
        if (startDate != null) {
            Calendar now = Calendar.getInstance();
            Date nowDate = now.getTime();
            if (startDate.after(nowDate)) {
                errors.addError("explicitstart", "Start date is in the future.");
            }
        }

        // Date.after is strict, so equal start and end pass; the error goes under dateKey, which
        // by now holds "explicitend".
        if (startDate != null && endDate != null) {
            if (startDate.after(endDate)) {
                errors.addError(dateKey, "End date is before start date.");
            }
        }
    }

    /**
     * Returns the parsed date, or null after adding a "malformed" error when the first read fails
     * or an "invalid" error when the second read fails.
     */
    private Date validateExpicitDateFormat(ReportFormErrors errors, String dateKey, String dateMessageString) {
        Date endDate = getDateFromString(dateKey);
        if (endDate == null) {
            errors.addError(dateKey, dateMessageString + " is malformed. Should be \"YYYY-MM-DD HH:MM:SS\".");
        } else {
           endDate = getStrictDateFromString(dateKey);
           if (endDate == null) {
               errors.addError(dateKey, dateMessageString + " is invalid. Check that your month and day and time fields are in range.");
           }
        }
        return endDate;
    }

    private Date getStrictDateFromString(String dateKey) {
        String rawDate = httpRequest.getParameter(dateKey);
        return dateValidator.parseDate(rawDate);
    }

    /**
     * A missing parameter returns null here, which the caller reports as malformed.
     */
    private Date getDateFromString(String dateKey) {
        String rawDate = httpRequest.getParameter(dateKey);
        if (rawDate == null) {
            return null;
        }
        return dateValidator.parseDate(rawDate);
    }

    /**
     * The first block covers generate_email and save_report; the second is independent, so one
     * save_report can yield errors under both generateEmailValue and emailvalue.
     */
    public void validateReportToEmail(ReportFormErrors errors) {
        String submitType = httpRequest.getParameter("submitType");
        if ("generate_email".equals(submitType) || "save_report".equals(submitType)) {
            String emailType = httpRequest.getParameter("generateEmailType");
            String emailValueKey = "generateEmailValue";

            // Only the free-text "other" type is parsed as addresses; the user and group types
            // just need a non-empty selection, with the error keyed by the type name.
            if ("email_other_save".equals(emailType)) {
                populateEmailError(errors, emailValueKey);
            } else if ("email_user_save".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    errors.addError("email_user_save", "Please select a user to email to.");
                }
            } else if ("email_group_save".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    errors.addError("email_group_save", "Please select a group to email to.");
                }
            }
        }

        // All three conditions are needed: saving a report whose PDF output is mailed to typed-in
        // addresses.
        if (    "save_report".equals(submitType)
                && "reportpdfemail".equals(httpRequest.getParameter("outputtype"))
                && "email_other".equals(httpRequest.getParameter("emailtype"))) {
            populateEmailError(errors, "emailvalue");
        }
    }

    /**
     * A parameter that is absent from the request counts as empty, the same as an empty value.
     */
    private boolean isParameterEmpty(String parameterKey) {
        return isEmptyString(httpRequest.getParameter(parameterKey));
    }

    private void populateEmailError(ReportFormErrors errors, String emailKey) {
        String emailAddress = httpRequest.getParameter(emailKey);
        String errMsg = validateEmailAddress(emailAddress);
        if (errMsg != null) {
            errors.addError(emailKey, errMsg);
        }
    }

    private String validateEmailAddress(String emailAddress) {
        String message = null;
        if (isEmptyString(emailAddress)) {
            message = "Unable to determine email address - please supply a vaild email address.";
        } else {
            EmailAddressSplitter splitter = new EmailAddressSplitter();
            String[] addresses = splitter.split(emailAddress);
            try {
                for (String address : addresses) {
                    new InternetAddress(address, true);
                }
            } catch (AddressException e) {
                message = "Malformed email: " + e.getMessage();
            }
        }
        return message;
    }

    /**
     * Checked only when the flag is exactly "true"; any other value or no flag skips the check.
     */
    public void validateManditoryReportOptions(ReportFormErrors errors) {
        String needReportOptionsFlag = httpRequest.getParameter("reportoptionsManditory");

        if (    "true".equals(needReportOptionsFlag)
             && isEmptyString(httpRequest.getParameter("reportoptions"))) {

            errors.addError("reportoptions", "Please select at least one report option");
        }
    }
}
