/*
 * Mutable holder for one event-log entry, filled field by field by MsLogLineAgentParser and read
 * by MsLogFilter and the EventFormatter subclasses. The time is kept twice, as the text that
 * appeared in the log and as a parsed Date. This lets a formatter reinterpret the text and fall
 * back to the Date when it cannot.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Date;

/**
 * Value object to represent All fields contained by the event log.
 */
public class MsLogRecord {

	private String computer;
	private String eventId;
	private String eventCategory;
	private String source;
	private String user;
	/**
	 * Null until setType is called; the parser sets it to Any when the raw type word is unknown.
	 */
	private WindowsEventType type;
	private String description;
	/**
	 * The agent parser leaves this null when the raw text does not match its date pattern.
	 */
	private Date generatedTime;
	/**
	 * WmiEventTimeFormatter expects this text to end with a signed offset in minutes.
	 */
	private String rawGeneratedTime;


	public String getComputer() {
		return computer;
	}

	public void setComputer(String computer) {
		this.computer = computer;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(String eventCategory) {
		this.eventCategory = eventCategory;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public WindowsEventType getType() {
		return type;
	}

	public void setType(WindowsEventType type) {
		this.type = type;
	}

	public String getFormattedLine() {
		StringBuilder builder = new StringBuilder();
		// Concatenation prints "null" for unset fields and renders the time with Date.toString and
		// the type with its enum name, not with the GUI date format.
		builder.append(generatedTime + ", ").append(computer + ", ").append("User: " + user + ", ").append(
				"Type: " + type + ", ").append("Event Id: " + eventId + ", ").append("Category: " + eventCategory + ", ").append(
				"Source: " + source + ", ").append("\"" + description + "\"");
		return builder.toString();
	}

	public Date getGeneratedTime() {
		return generatedTime;
	}

	public void setGeneratedTime(Date generatedTime) {
		this.generatedTime = generatedTime;
	}

	public String getRawGeneratedTime() {
		return rawGeneratedTime;
	}

	public void setRawGeneratedTime(String rawGeneratedTime) {
		this.rawGeneratedTime = rawGeneratedTime;
	}

}
