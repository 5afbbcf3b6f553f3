/*
 * Holds one service status change: when it was sampled, major and minor status, message, instance
 * and display names, instance id and outage duration. Strings default to empty and the duration to
 * zero seconds; sampleTime and instanceId start null. formatState combines the two statuses into
 * the display text that OutageXmlWriter writes.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Date;

public class StatusTransition {

	private Date sampleTime;
	private String majorStatus = "";
	private String minorStatus = "";
	private String message = "";
	private String instanceName = "";
	private String displayName = "";
	private Long instanceId;
	private TimeInterval outageDuration = new Seconds(0);

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public String getMajorStatus() {
		// A null set through setMajorStatus reads back as empty, and getMinorStatus and getMessage
		// do the same. The instance and display name getters return null as given.
		return normalizedString(majorStatus);
	}

	public void setMajorStatus(String majorStatus) {
		this.majorStatus = majorStatus;
	}

	public String getMessage() {
		return normalizedString(message);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMinorStatus() {
		return normalizedString(minorStatus);
	}

	public void setMinorStatus(String minorStatus) {
		this.minorStatus = minorStatus;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

	public void setSampleTime(Date sampleTime) {
		this.sampleTime = sampleTime;
	}

	private String normalizedString(String value) {
		if (value == null){
			return "";
		}

		return value;
	}

	public String getDisplayName() {
		return this.displayName ;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	
	public TimeInterval getOutageDuration() {
		return outageDuration;
	}

	/**
	 * sets the duration of the outage.
	 */
	public void setOutageDuration(TimeInterval outageDuration ) {
		this.outageDuration = outageDuration;
	}

	/**
	 * Example: CRIT with minor status retry gives "CRIT (retry)". An empty major status gives
	 * empty text even when a minor status is set.
	 */
	public String formatState() {
	    String majorStatus = getMajorStatus();
        if("".equals(majorStatus)){
	        return "";
	    }
	    return majorStatus + formatSubState();
	}

	private String formatSubState(){
	    String minorStatus = getMinorStatus();
	    if ("".equals(minorStatus)){
	        return "";
	    }
        // Only reached for a non-empty minor status, so empty parentheses never appear.
        return " (" +minorStatus+ ")";
	}

}
