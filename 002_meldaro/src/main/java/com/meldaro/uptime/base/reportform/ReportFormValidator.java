/*
 * Checks report form input held in a Parameters map and records a message for each broken rule
 * through the inherited addError. validate() runs every check in a fixed order and returns the
 * shared errors object, so one request can produce several messages. A caller can also run a
 * single check, such as validateRawDates, and read the same object through getErrors. The
 * save-name check is the only one that may load a user and their stored reports, and only when a
 * logged-in user id is present.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.display.EmailAddressSplitter;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListForUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportScheduledListLoader;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.EmailValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFormValidator extends Validator {
    
    public ReportFormValidator(Parameters userInput) {
        super(userInput);
    }

    /**
     * One parser instance serves both parse steps of every date field.
     */
    private final TolerantDateParser dateValidator = new TolerantDateParser();

    @Override
    public ValidationErrors validate() {
        // Each check reads the input map on its own, so no check depends on whether an earlier one
        // added errors.
        validateRawDates();
        validateManditoryReportOptions();
        validateEntities();
        validateSaveReport();
        validateReportToGenerateEmail();
        validateReportToSaveEmail();
        validateScheduleOptions();
        validateReportSpecficInputs();
        return errors;
   }
    
    public void validateEntities() {
        // Any one of the three selections is enough; the check fails only when all three are empty
        // or missing.
        if (isParameterEmpty("entities") && isParameterEmpty("entitygroups") && isParameterEmpty("entityviews")) {
            addError("You must select at least one system, group or view for this report.");
        }    
    }
    
    public void validateSaveReport() {
        // Only a save submit is checked, and a blank name stops before any stored-report lookup.
        if ("save_report".equals(userInput.get("submitType"))) {
            String newReportName = userInput.get("savename");
            if (ValidationConditions.isEmptyString(newReportName)) {
                addError("Please specify a name for the report.");
            } else {
                String currentUserId = userInput.get("current_logged_in_user_id");
                String currentReportId = userInput.get("storedReportId");
                if (isReportNameAlreadyTaken(currentUserId, currentReportId, newReportName)) {
                    addError("Report name already exists. Please specify a different name for the report.");
                }
            }
        }        
    }
    

    /**
     * Administrators get a plain StoredReportScheduledListLoader. Other users get the per-user
     * subclass with their id set, returned through the same type.
     */
    private StoredReportScheduledListLoader getLoader(Long userId) {
        if (isAdminUser(userId)) {
            return new StoredReportScheduledListLoader();
        } else {
            StoredReportScheduledListForUserLoader reportLoader = new StoredReportScheduledListForUserLoader();
            reportLoader.setUserId(userId);
            return reportLoader;
        }
    }    
    
    private boolean isAdminUser(Long userId){
    	UserLoader loader = new UserLoader();
    	loader.setId(userId);
    	// Loads the user record by id each time a loader is chosen.
    	User user = loader.execute();
        return user.isAdministrator();
    }
    
    /**
     * A name counts as taken only when a stored report has it (ignoring case), is not the report
     * being edited, and belongs to the same user. Example: user 5 edits report 12 as "Weekly", and
     * the stored reports are 12 "weekly" (user 5) and 30 "WEEKLY" (user 7). The result is false,
     * because the first is the same report and the second belongs to another user. A missing user
     * id returns false, and a non-numeric one throws NumberFormatException.
     */
    private boolean isReportNameAlreadyTaken(String currentUserId, String currentReportId, String newReportName) {
        if (currentUserId != null) {                    
            List<StoredReport> reports = getStoredReportInDB(new Long(currentUserId));
            for(StoredReport storedReport : reports){            
                // The user-id test stops reports owned by another user, which an administrator's
                // loader may list, from blocking the name.
                if (newReportName.equalsIgnoreCase(storedReport.getName()) && !isSameReportId(currentReportId, storedReport.getId()) && isSameUserId(currentUserId, storedReport.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * With no storedReportId, no stored report counts as the one being edited, so a new report
     * clashes with any matching name of the same user.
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
     * Protected so that a subclass can supply the list without going through the loaders.
     */
    protected List<StoredReport> getStoredReportInDB(Long userId) {
        StoredReportScheduledListLoader reportLoader = getLoader(userId);
        return (List) reportLoader.execute();
    }

    public void validateScheduleOptions() {
        // A weekly day is required only for a save that is published, scheduled and on a weekly
        // period, and both flags must be exactly "on".
        if ("save_report".equals(userInput.get("submitType")) && "on".equals(userInput.get("published")) && "on".equals(userInput.get("scheduled")) && "weekly".equals(userInput.get("schedulePeriod"))) {
            if (isParameterEmpty("weekly_day")) {
                addError("Please choose at least one day of the week for scheduled weekly reports.");
            }
        }
    }
    
    public void validateReportSpecficInputs() {
        if ("next_screen".equals(userInput.get("submitType"))) {
            return;
        }
        // Retained variables are required only when graph is ReportServiceMetrics, and the
        // next_screen return above skips this check on that step.
        if (!isParameterEmpty("graph") && "ReportServiceMetrics".equals(userInput.get("graph")) && isParameterEmpty("retainedparameters")) {
            addError("Please select at least one retained variable.");
        }
    }

    public void validateRawDates(){
        // Nothing is checked unless range_type is exactly "explicit"; any other value, or none,
        // leaves the explicit fields unread.
        if ("explicit".equals(userInput.get("range_type"))) {
            validateExplicitDates();
        }
    }

    private void validateExplicitDates() {
        String dateKey = "explicitstart";
        String dateMessageString = "Start date";
        // Both fields are parsed before any comparison so each gets its own format message. For
        // example, day 32 in the start and hour 25 in the end yield two errors and no comparison.
        Date startDate = validateExpicitDateFormat(dateKey,dateMessageString);

        dateKey = "explicitend";
        dateMessageString = "End date";
        Date endDate = validateExpicitDateFormat(dateKey,dateMessageString);

        //start date can't be in the future
        if(startDate != null){
            // The future test compares against the current time and applies only to the start, so
            // an end date in the future is accepted.
            Calendar now = Calendar.getInstance();
            Date nowDate = now.getTime();
            if (startDate.after(nowDate)){
                addError("Start date is in the future.");
            }
        }

        // Ordering is checked only when both dates parsed. after() is strict, so equal start and
        // end are accepted.
        if(startDate != null && endDate != null){
            //check that start date is not after end
            if(startDate.after(endDate)){
                addError("End date is before start date.");
            }
        }
    }

    /**
     * Parses the field and, if that fails, adds a message naming the field as malformed. If the
     * first parse succeeds it parses again and adds an "invalid" message if that one fails. The
     * returned Date is null after either failure, which makes validateExplicitDates skip its
     * comparisons for that field.
     */
    private Date validateExpicitDateFormat(String dateKey, String dateMessageString) {
        Date endDate = getDateFromString(dateKey);
        if(endDate == null){
            addError(dateMessageString + " is malformed. Should be \"YYYY-MM-DD HH:MM:SS\".");
        }else{
            endDate = getStrictDateFromString(dateKey);
            if(endDate == null){
                addError(dateMessageString + " is invalid. Check that your month and day and time fields are in range.");
            }
        }
        return endDate;
    }

    /**
     * Returns a Date value for a given key string, parsed with dateValidator.
     *
     * @param dateKey The key of the date field in the user input
     * @return A Date or null if parsing failed
     */
    private Date getStrictDateFromString(String dateKey) {
        String rawDate;
        try {
            // URL-decoding turns input such as "2006-01-01+12%3A01%3A01" into "2006-01-01
            // 12:01:01" before parsing. If the encoding exception occurs, the undecoded value is
            // parsed instead.
            rawDate = URLDecoder.decode(userInput.get(dateKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            rawDate = userInput.get(dateKey);
        }

        return dateValidator.parseDate(rawDate);
    }

    /**
     * Returns a Date value for a given key string, parsed with dateValidator.
     *
     * @param dateKey The key of the date field in the user input
     * @return Date or null if the value is missing or parsing failed
     */
    private Date getDateFromString(String dateKey) {
        String rawDate;
        try {
            rawDate = URLDecoder.decode(userInput.get(dateKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            rawDate = userInput.get(dateKey);
        }

        if (rawDate == null) {
            return null;
        }

        return dateValidator.parseDate(rawDate);
    }
    
    public void validateReportToGenerateEmail() {
        String submitType = userInput.get("submitType");
        // Only generate_email submits are checked here, and their email types carry a "_save"
        // suffix, unlike those read for a save.
        if ("generate_email".equals(submitType)) {
            String emailType = userInput.get("emailType");
            String emailValueKey = "emailValue";
            // For email_other_save the emailValue text is validated as addresses. The user, group
            // and distribution-list types only need emailValue to be non-empty.
            if ("email_other_save".equals(emailType)) {
                populateEmailError(emailValueKey);
            } else if ("email_user_save".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    addError("Please select a user to email to.");
                }
            } else if ("email_group_save".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    addError("Please select a group to email to.");
                }
            } else if ("email_distlist_save".equals(emailType) && isParameterEmpty(emailValueKey)) {
                addError("Please select a distribution list to email to.");
            }
        }
    }
    
    public void validateReportToSaveEmail() {
        String submitType = userInput.get("submitType");
        // Same rules as for generate_email, but the type names have no "_save" suffix.
        if ("save_report".equals(submitType)) {
            String emailType = userInput.get("emailType");
            String emailValueKey = "emailValue";
            if ("email_other".equals(emailType)) {
                populateEmailError(emailValueKey);
            } else if ("email_user".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    addError("Please select a user to email to.");
                }
            } else if ("email_group".equals(emailType)) {
                if (isParameterEmpty(emailValueKey)) {
                    addError("Please select a group to email to.");
                }
            } else if ("email_distlist".equals(emailType) && isParameterEmpty(emailValueKey)) {
                addError("Please select a distribution list to email to.");
            }
        }
        // Runs independently of the block above and reads the lowercase emailtype and emailvalue
        // keys plus outputtype. When both key sets are present, two messages can be added.
        if ("save_report".equals(submitType) && "reportpdfemail".equals(userInput.get("outputtype")) && "email_other".equals(userInput.get("emailtype"))) {
            populateEmailError("emailvalue");
        }
    }

    private boolean isParameterEmpty(String parameterKey) {
        return ValidationConditions.isEmptyString(userInput.get(parameterKey));
    }
    
    private void populateEmailError(String emailKey) {
        String emailAddress = userInput.get(emailKey);
        String errMsg = validateEmailAddress(emailAddress);
        if (errMsg != null) {
            addError(errMsg);
        }
    }
    
    /**
     * Splits the value into addresses and validates each one. message keeps the error of the last
     * invalid address, so several bad addresses still give one message. Input that isEmptyString
     * accepts gets its own message, and null is returned when every address passes.
     */
    private String validateEmailAddress(String emailAddress) {
        String message = null;
        if (ValidationConditions.isEmptyString(emailAddress)) {
            message = "Unable to determine email address - please supply a vaild email address.";
        } else {
            
            EmailAddressSplitter splitter = new EmailAddressSplitter();
            String[] addresses = splitter.split(emailAddress);
            for (String address : addresses) {
                EmailValidator emailValidator = new EmailValidator(address);
                if (!emailValidator.isValid()) {
                    message = "Malformed email: " + emailValidator.getErrorMessage();
                }
            }
        }
        return message;
    }
    
    public void validateManditoryReportOptions() {
        String needReportOptionsFlag = userInput.get("reportoptionsManditory");
        // Report options are required only when the flag is exactly "true".
        if ("true".equals(needReportOptionsFlag) && ValidationConditions.isEmptyString(userInput.get("reportoptions"))) {
            addError("Please select at least one report option");
        }        
    }
    
    /**
     * Returns the same object that validate() returns, so the results of a single check such as
     * validateRawDates are read here too.
     */
    public ValidationErrors getErrors() {
        return this.errors;
    }
}
