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
 * A particular type of report ready to be created. 
 */
public class StoredReport {
	
	public static final String STATUS_FINISHED = "finished";
	public static final String STATUS_PENDING = "pending";
	public static final String STATUS_SCHEDULED = "scheduled";
	public static final String STATUS_RUNNING = "running";
	public static final String STATUS_ERROR = "error";
	/**
	 * Presence of this key in the report options, whatever its value, marks the report as a master
	 * report whose output is split into child reports.
	 */
	private static final String separateReportsKey = "separate_child_reports";
	/**
	 * Set only by setReportOptions and never cleared, so replacing options with a set lacking the
	 * key leaves the flag true.
	 */
	private boolean masterReport = false;
	
	private Long id = null;
	private String name = null;
	private String description = null;
	private Date modified = null;
	private Date created = null;
	private Date nextRun = null;
	private boolean scheduled = false;
	//this indicates whether the report is run in the background
	//(on the background thread) (true), or in the front
	//end (false)
	private boolean background = false;
	private boolean published = false;
	private String status = null;
	private Properties reportOptions = null;
	private User uptimeUser = null;
	private String statusMessage = null;
	private Long userId;
	private String savedBy;
	/**
	 * default constructor
	 */
	public StoredReport() {
	}
	
	/**
	 * Associated database column: <code>stored_report.id</code>.
	 */
	public Long getId() {
		return id;
	}
	
	/**
	 * Associated database column: <code>stored_report.id</code>.
	 * @param id The id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Associated database column: <code>stored_report.scheduled</code>.
	 */
	public boolean isScheduled() {
		return scheduled;
	}
	
	/**
	 * Associated database column: <code>stored_report.scheduled</code>.
	 * @param scheduled Whether this report is run on a schedule.
	 */
	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	/**
	 * Associated database column: <code>stored_report.published</code>.
	 */
	public boolean isPublished() {
		return published;
	}

	/**
	 * Associated database column: <code>stored_report.published</code>.
	 * @param published Whether the report is published.
	 */
	public void setPublished(boolean published) {
		this.published = published;
	}

	/**
	 * Associated database column: <code>stored_report.description</code>.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * Associated database column: <code>stored_report.description</code>.
	 * @param description Longer description of the report.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Associated database column: <code>stored_report.report_opts</code>. 
	 */
	public Properties getReportOptions() {
		return reportOptions;
	}
	/**
	 * Associated database column: <code>stored_report.report_opts</code>.
	 * @param reportOpts Options for the report to run.
	 */
	public void setReportOptions(Properties reportOpts) {
		this.reportOptions = reportOpts;
		// Throws NullPointerException on null options; the master flag is only ever raised here,
		// never lowered.
		if ( reportOpts.containsKey(separateReportsKey) ) {
			masterReport = true;
		}
	}
	/**
	 * Associated database column: <code>stored_report.created</code>.
	 */
	public Calendar getCreatedCalendar() {
		return getCalendarForDate(created);
	}
	/**
	 * Associated database column: <code>stored_report.created</code>.
	 * @param created Date the report was created. 
	 */
	public void setCreatedCalendar(Calendar created) {
		// Throws NullPointerException on null, unlike setNextRunCalendar which accepts null.
		this.created = created.getTime();
	}
	/**
	 * Associated database column: <code>stored_report.label</code>.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Associated database column: <code>stored_report.label</code>.
	 * @param label What the user calls the report.
	 */
	public void setName(String label) {
		this.name = label;
	}
	/**
	 * Associated database column: <code>stored_report.modified</code>.
	 */
	public Calendar getModifiedCalendar() {
		return getCalendarForDate(modified);
	}
	/**
	 * Associated database column: <code>stored_report.modified</code>.
	 * @param modified Date the report was updated. 
	 */
	public void setModifiedCalendar(Calendar modified) {
		// Throws NullPointerException on null, unlike setNextRunCalendar which accepts null.
		this.modified = modified.getTime();
	}
	/**
	 * Associated database column: <code>stored_report.user_id</code>. 
	 */
	public User getUptimeUser() {
		return uptimeUser;
	}
	/**
	 * Associated database column: <code>stored_report.user_id</code>. 
	 * @param uptimeUser
	 */
	public void setUptimeUser(User uptimeUser) {
		this.uptimeUser = uptimeUser;
	}
	/**
	 * Associated database column: <code>stored_report.background</code>.
	 */
	public boolean isBackground() {
		return background;
	}
	/**
	 * Associated database column: <code>stored_report.background</code>.
	 * @param background Whether the report is generated in the background.
	 */
	public void setBackground(boolean background) {
		this.background = background;
	}
		
	/**
	 * Associated database column: <code>stored_report.next_run</code>. 
	 */
	public Calendar getNextRunCalendar() {
		return getCalendarForDate(nextRun);
	}
	
	/**
	 * Returns null when no next run is set, so callers must handle a missing value.
	 */
	public String getNextRunString() {
		if ( nextRun != null ) {
			return FrontEndDateFormatter.formatDisplayDate(nextRun);
		}
		return null;
	}
	
	/**
	 * Associated database column: <code>stored_report.next_run</code>.
	 * @param nextRun When to next run this stored report if its scheduled.
	 */
	public void setNextRunCalendar(Calendar nextRun) {
		if ( nextRun == null ) {
			this.nextRun = null;
		}
		else {
			this.nextRun = nextRun.getTime();
		}
	}
	/**
	 * Associated database column: <code>stored_report.status</code>.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * Associated database column: <code>stored_report.status</code>. 
	 * @param status The status of the report.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Associated database column: <code>stored_report.status_msg</code>.
	 */
	public String getStatusMessage() {
		return statusMessage;
	}
	
	/**
	 * Associated database column: <code>stored_report.status_msg</code>.
	 * @param statusMessage The result of the execution of the report.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
	/**
	 * Returns a fresh Calendar in the default time zone on each call, or null for a null date.
	 */
	private Calendar getCalendarForDate(Date date) {
		if ( date == null ) {
			return null;
		}
		Calendar result = Calendar.getInstance();
		result.setTime(date);
		return result;
	}
	
	public Date getCreated() {
		return created;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public Date getNextRun() {
		return nextRun;
	}

	public void setNextRun(Date nextRun) {
		this.nextRun = nextRun;
	}

	/**
	 * The user object's id takes precedence over the stored userId, so setUserId has no visible
	 * effect while a user is attached.
	 */
	public Long getUserId() {
		if ( uptimeUser != null ) {
			return uptimeUser.getId();
		}
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/**
	 * Builds a one-off copy for a single child run; the id is kept but the separate-child-reports
	 * key is dropped so the copy is not itself a master.
	 */
	protected StoredReport createTemplateCopy() {
		StoredReport spawnedReport = new StoredReport();
		spawnedReport.setBackground(background);
		spawnedReport.setId(id);
		spawnedReport.setCreated(created);
		spawnedReport.setDescription(description);
		spawnedReport.setModified(modified);
		spawnedReport.setName(name);
		spawnedReport.setNextRun(nextRun);
		spawnedReport.setPublished(published);
		// The original options serve as defaults, so getProperty on the copy still finds the
		// separate-child-reports key even though it is not put in the copy's own table.
		Properties copiedOptions = new Properties(reportOptions);
		Set<Map.Entry<Object, Object>> entrySet = reportOptions.entrySet();
		for (Map.Entry<Object, Object> entry : entrySet) {
			String key = entry.getKey().toString();
			if ( !separateReportsKey.equals(key) ) {
				// Keys and values are copied as strings so the copy's own table holds only string
				// entries.
				copiedOptions.put(key, entry.getValue().toString());
			}
		}
		spawnedReport.setReportOptions(copiedOptions);
		spawnedReport.setScheduled(scheduled);
		spawnedReport.setStatus(status);
		spawnedReport.setUptimeUser(uptimeUser);

		// Overrides the copied flags: the copy always runs in the foreground and unscheduled.
		spawnedReport.setBackground(false);
		spawnedReport.setScheduled(false);
		return spawnedReport;
	}
	
	public Collection<StoredReport> getSeparatedChildReports(Session session) {
		MasterReportSeparator separator = new MasterReportSeparator();
		return separator.getSeparatedChildReports(this, session);
	}
	
	/**
	 * Opens and always closes its own session, unlike getSeparatedChildReports which uses the
	 * caller's.
	 */
	public int getChildReportElementCount() {
		Session session = SessionManager.getSession();
		try {
			MasterReportSeparator separator = new MasterReportSeparator();
			return separator.getChildEntityReportCount(this, session);
		}
		finally {
			session.close();
		}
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
	
	public boolean hasSavedDistributionList(Long distributionListId) {
		// Only a PDF email report sent to a distribution list can match.
		if ( isSavedEmailReport() && isEmailSavedReportToDistributionList() ) {
			Long savedDistListid = getSavedDistributionListId();
			return savedDistListid != null && savedDistListid.equals(distributionListId);
		}
		
		return false;
	}
	
	/**
	 * Returns null when the option is absent or not a number, since parseLong throws
	 * NumberFormatException on null as well as on bad text.
	 */
	private Long getSavedDistributionListId() {
		String property = reportOptions.getProperty("email_distlist");
		try {
			return Long.parseLong(property);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private boolean isEmailSavedReportToDistributionList() {
		if ( isSavedEmailReport() ) {
			return "email_distlist".equals(reportOptions.getProperty("email_type"));
		}
		return false;
	}

	private boolean isSavedEmailReport() {
		return "pdfemail".equals(reportOptions.getProperty("genopt"));
	}
}
