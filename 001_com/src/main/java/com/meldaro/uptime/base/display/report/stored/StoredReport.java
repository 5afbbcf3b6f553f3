package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.util.FrontEndDateFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This bean represents a saved report in the system.
 */
public class StoredReport {
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_SCHEDULED = "scheduled";
    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_ERROR = "error";

    /**
     * Presence of this key alone, whatever its value, marks the report as a master report.
     */
    private final String separateReportsKey = "separate_child_reports";
    private boolean masterReport = false;

    private Long id = null;
    private String name = null;
    private String description = null;
    private Date modified = null;
    private Date created = null;
    private Date nextRun = null;
    private boolean scheduled = false;
    private boolean background = false;
    private boolean published = false;
    private String status = null;
    private Properties reportOptions = null;
    private User uptimeUser = null;
    private String statusMessage = null;
    private Long userId;
    private String savedBy;

    /**
     * @return the savedReportId
     */
    public Long getId() {
        return id;
    }

    /**
     * @param savedReportId the savedReportId to set
     */
    public void setId(Long savedReportId) {
        this.id = savedReportId;
    }

    /**
     * @return the scheduled
     */
    public boolean isScheduled() {
        return scheduled;
    }

    /**
     * @param scheduled the scheduled to set
     */
    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    /**
     * @return the published
     */
    public boolean isPublished() {
        return published;
    }

    /**
     * @param published the published to set
     */
    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the reportOptions
     */
    public Properties getReportOptions() {
        return reportOptions;
    }

    /**
     * @param reportOptions the reportOptions to set
     */
    public void setReportOptions(Properties reportOptions) {
        this.reportOptions = reportOptions;
        // Only sets the flag, never clears it: passing options without the key to a report already
        // marked master leaves it marked; a null argument throws.
        if (reportOptions.containsKey(separateReportsKey)) {
            masterReport = true;
        }
    }

    /**
     * @return the created
     */
    public Calendar getCreatedCalendar() {
        return getCalendarForDate(created);
    }

    /**
     * @param created the created to set
     */
    public void setCreatedCalendar(Calendar created) {
        // Throws on a null calendar, unlike setNextRunCalendar which accepts null.
        this.created = created.getTime();
    }

    /**
     * @return the label
     */
    public String getName() {
        return name;
    }

    /**
     * @param displayLabel the displayLabel to set
     */
    public void setName(String displayLabel) {
        this.name = displayLabel;
    }

    /**
     * @return the modified
     */
    public Calendar getModifiedCalendar() {
        return getCalendarForDate(modified);
    }

    /**
     * @param modified the modified to set
     */
    public void setModifiedCalendar(Calendar modified) {
        this.modified = modified.getTime();
    }

    /**
     * @return the uptimeUser
     */
    public User getUptimeUser() {
        return uptimeUser;
    }

    /**
     * @param uptimeUser the uptimeUser to set
     */
    public void setUptimeUser(User uptimeUser) {
        this.uptimeUser = uptimeUser;
    }

    /**
     * @return the background
     */
    public boolean isBackground() {
        return background;
    }

    /**
     * @param background the background to set
     */
    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * @return the nextRun
     */
    public Calendar getNextRunCalendar() {
        return getCalendarForDate(nextRun);
    }

    /**
     * @return the formatted next run date, or null if there is none
     */
    public String getNextRunString() {
        if (nextRun != null)
            return FrontEndDateFormatter.formatDisplayDate(nextRun);
        return null;
    }

    /**
     * @param nextRun the nextRun to set
     */
    public void setNextRunCalendar(Calendar nextRun) {
        if (nextRun != null)
            this.nextRun = nextRun.getTime();
        else
            this.nextRun = null;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param statusMessage the statusMessage to set
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    private Calendar getCalendarForDate(Date date) {
        if (date == null)
            return null;
        // Uses the default time zone and locale of the running JVM.
        Calendar result = Calendar.getInstance();
        result.setTime(date);

        return result;
    }

    /**
     * @return the created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * @return the modified
     */
    public Date getModified() {
        return modified;
    }

    /**
     * @param modified the modified to set
     */
    public void setModified(Date modified) {
        this.modified = modified;
    }

    /**
     * @return the nextRun
     */
    public Date getNextRun() {
        return nextRun;
    }

    /**
     * @param nextRun the nextRun to set
     */
    public void setNextRun(Date nextRun) {
        this.nextRun = nextRun;
    }

    /**
     * @return the userId
     */
    public Long getUserId() {
        // A linked user takes precedence over the stored userId, so setUserId has no visible
        // effect while a user is set.
        if (uptimeUser != null)
            return uptimeUser.getId();
        else
            return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Builds a child copy for separated reports: same id and metadata, options without the
     * separation key so the copy is not itself a master, and always background and unscheduled.
     */
    StoredReport createTemplateCopy() {
        StoredReport spawnedReport = new StoredReport();

        spawnedReport.setBackground(background);
        spawnedReport.setId(id);
        spawnedReport.setCreated(created);
        spawnedReport.setDescription(description);
        spawnedReport.setModified(modified);
        spawnedReport.setName(name);
        spawnedReport.setNextRun(nextRun);
        spawnedReport.setPublished(published);

        // The original options also serve as the defaults of the copy, so getProperty still sees
        // them, including the separation key, though containsKey and entrySet do not.
        Properties copiedOptions = new Properties(reportOptions);
        Set<Map.Entry<Object, Object>> entrySet = reportOptions.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            String key = entry.getKey().toString();
            if (separateReportsKey.equals(key)) continue;
            // Values are stored as strings so they remain readable through getProperty.
            copiedOptions.put(key, entry.getValue().toString());
        }

        spawnedReport.setReportOptions(copiedOptions);
        spawnedReport.setScheduled(scheduled);
        spawnedReport.setStatus(status);
        spawnedReport.setUptimeUser(uptimeUser);
        // Overrides the background and scheduled values copied above; the earlier calls only
        // matter if these two are removed.
        spawnedReport.setBackground(true);
        spawnedReport.setScheduled(false);
        return spawnedReport;
    }

    public Collection<StoredReport> getSeparatedChildReports(Session session) {
        MasterReportSeparator separator = new MasterReportSeparator();
        return separator.getSeparatedChildReports(this, session);
    }

    /**
     * Opens and closes its own session; an exception from the count leaves that session open.
     */
    public int getChildReportElementCount() {
        Session session = SessionManager.getSession();
        MasterReportSeparator separator = new MasterReportSeparator();
        int count = separator.getChildEntityReportCount(this, session);
        session.close();
        return count;
    }

    public boolean isMasterReport() {
        return masterReport;
    }

    public String getSavedBy() {
        return savedBy;
    }

    public void setSavedBy(String savedBy) {
        this.savedBy = savedBy;
    }
}
