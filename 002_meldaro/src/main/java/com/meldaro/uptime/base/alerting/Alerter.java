/*
 * Holds the shared state of one alert run: recipients, subject, body, optional argument properties
 * and an output builder that collects result lines. A caller fills the state through the setters
 * or setAll, calls execute on a concrete subclass, then reads the collected text from getOutput.
 * Subclasses decide how delivery happens and report results through addToOutput or the protected
 * output field.
 */
package com.meldaro.uptime.base.alerting;

import com.meldaro.uptime.base.alerting.utils.AlertingResultsBuilder;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;

public abstract class Alerter {

	public enum AlertType {
		Email,
		Pager,
		RunScript,
		NetSend
	}

	private Collection<NotifiableItem> notifiableItems;
	private String subject;
	private String body;
	private Properties arguments = null;
	protected AlertingResultsBuilder output = new AlertingResultsBuilder();

	public abstract void execute();

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setAll(Collection<NotifiableItem> notifiableItems, String subject, String body, Properties arguments) {
		setArguments(arguments);
		setBody(body);
		setSubject(subject);
		setUsers(notifiableItems);
	}

	public Collection<NotifiableItem> getNotifiableItems() {
		return notifiableItems;
	}

	public void setUsers(Collection<NotifiableItem> notifiableItems) {
		this.notifiableItems = notifiableItems;
	}
	
	public String getBody() {
		return this.body;
	}

	public String getSubject() {
		return subject;
	}

	public void setArguments(Properties properties) {
		this.arguments = properties;
	}

	public Properties getArguments() {
		return this.arguments;
	}
	
	/**
	 * A null period means no restriction, so the alert goes out; otherwise the current time must
	 * fall inside the period.
	 */
	protected boolean checkTimePeriod(CombinedTimePeriod timePeriod) {
		Date now = new Date();
		boolean shouldSend = (timePeriod == null) || (timePeriod.spans(now));
		return shouldSend;
	}

	protected void addToOutput(String line) {
		output.addLine(line);
	}

	public String getOutput() {
		return output.getOutput();
	}

}
