package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.util.FrontEndDateFormatter;

import java.util.Date;

/**
 * One run of a stored report, as kept in the stored_report_log table: the report's label, when the
 * run started and finished, whether it was scheduled, and the status it ended with.
 */
public class StoredReportLog {
	
	/**
	 * Every field is null or false until set. The default constructor leaves them so.
	 */
	private Long id = null;
	private String label = null;
	private Date started = null;
	private Date finished = null;
	private boolean scheduled = false;
	private String status = null;
	private Long userId = null;
	private String statusMessage = null;
	
	/**
	 * default constructor
	 */
	public StoredReportLog() {
	}
	
	/**
	 * The log of a run of the report that started at the given time and finishes now.
	 */
	public StoredReportLog(StoredReport report, Date started) {
		// The values are read from the report once, so later changes to the report do not reach
		// this log.
		this.label = report.getName();
		this.started = started;
		// The finish time is taken at construction, so the log must be built as soon as the run
		// ends.
		this.finished = new Date();
		this.scheduled = report.isScheduled();
		this.status = report.getStatus();
		this.userId = report.getUserId();
		this.statusMessage = report.getStatusMessage();
	}
	
	/**
	 * Associated database column: <code>stored_report_log.id</code>.
	 */
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Associated database column: <code>stored_report_log.label</code>.
	 */
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Associated database column: <code>stored_report_log.started</code>.
	 */
	public Date getStarted() {
		return started;
	}
	
	public void setStarted(Date started) {
		this.started = started;
	}
	
	/**
	 * Returns null when no start time is set.
	 */
	public String getStartedString() {
		return started == null ? null : FrontEndDateFormatter.formatDisplayDate(started);
	}
	
	/**
	 * Associated database column: <code>stored_report_log.finished</code>.
	 */
	public Date getFinished() {
		return finished;
	}
	
	public void setFinished(Date finished) {
		this.finished = finished;
	}
	
	/**
	 * Returns null when no finish time is set.
	 */
	public String getFinishedString() {
		return finished == null ? null : FrontEndDateFormatter.formatDisplayDate(finished);
	}
	
	/**
	 * Associated database column: <code>stored_report_log.scheduled</code>.
	 */
	public boolean isScheduled() {
		return scheduled;
	}
	
	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}
	
	/**
	 * Associated database column: <code>stored_report_log.status</code>.
	 */
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Associated database column: <code>stored_report_log.user_id</code>.
	 */
	public Long getUserId() {
		return userId;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/**
	 * Associated database column: <code>stored_report_log.status_msg</code>.
	 */
	public String getStatusMessage() {
		return statusMessage;
	}
	
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
