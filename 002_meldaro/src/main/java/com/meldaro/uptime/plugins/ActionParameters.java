/*
 * Stores the details of one alert as strings under fixed keys in a Parameters object and renders
 * them for each action: a log line, a Splunk line, script arguments and environment variables, a
 * script log message, and SNMP trap variables. Actions read their own settings with get, using the
 * setting labels as keys, and read the alert fields through the typed getters. A value written
 * with a put method appears in every format built afterward.
 */
package com.meldaro.uptime.plugins;

import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.protocol.snmp.SnmpOctetString;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;

public class ActionParameters {

	private final Parameters params;

	public ActionParameters() {
		params = new Parameters();
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public String get(String key) {
		return params.get(key);
	}

	public void putHostname(String targetHostname) {
		put("hostname", targetHostname);
	}

	public void putDateTime(String dateTime) {
		put("datetime", dateTime);
	}

	/**
	 * Stores the status's text form; a null status throws NullPointerException here.
	 */
	public void putNotificationStatus(NotificationStatus status) {
		put("notification_type", status.asTextString());
	}

	public void putHostStatus(String hostStatus) {
		put("hoststate", hostStatus);
	}

	public void putServiceName(String name) {
		put("servicename", name);
	}

	public void putServiceState(String state) {
		put("servicestate", state);
	}

	public void putOutput(String output) {
		put("output", output);
	}

	public String getHostname() {
		return get("hostname");
	}

	public String getDateTime() {
		return get("datetime");
	}

	public String getNotificationStatus() {
		return get("notification_type");
	}

	public String getHostState() {
		return get("hoststate");
	}

	public String getServiceName() {
		return get("servicename");
	}

	public String getServiceState() {
		return get("servicestate");
	}

	public String getOutput() {
		return get("output");
	}

	/**
	 * Joins the fields with fixed labels; any field that is null appears as the text null, since
	 * Java string concatenation writes null that way.
	 */
	public String toLogFileFormat() {
		return this.getDateTime() + " : "
			+ this.getNotificationStatus() + " on "
			+ this.getHostname()
			+ " (host state: " + this.getHostState() + " ), service: "
			+ this.getServiceName() + " is " + this.getServiceState()
			+ " output: " + this.getOutput();
	}

	/**
	 * Uses the given expression in place of the stored output and leaves out the notification type
	 * and host state.
	 */
	public String toSplunkFormat(String breached_expression) {
		return "[" + this.getDateTime() + "] "
		+ this.getServiceName() + " running on "
		+ this.getHostname() + " is "
		+ this.getServiceState() + ", with output: " + breached_expression;
	}

	/**
	 * Order matters here: each value becomes the next positional argument, so the script receives
	 * the date-time first and the output seventh, and each value is also exported under its
	 * UPTIME_ name.
	 */
	public void configureScriptArguments(ScriptExecutor executor) {
		addParameterToExecutor(executor, "UPTIME_DATETIME", this
				.getDateTime());
		addParameterToExecutor(executor, "UPTIME_NOTIFICATIONTYPE", this
				.getNotificationStatus());
		addParameterToExecutor(executor, "UPTIME_HOSTNAME", this
				.getHostname());
		addParameterToExecutor(executor, "UPTIME_HOSTSTATE", this
				.getHostState());
		addParameterToExecutor(executor, "UPTIME_SERVICENAME", this
				.getServiceName());
		addParameterToExecutor(executor, "UPTIME_SERVICESTATE", this
				.getServiceState());
		addParameterToExecutor(executor, "UPTIME_OUTPUT", this
				.getOutput());
	}

	private void addParameterToExecutor(ScriptExecutor executor, String name,
			String value) {
		executor.addArgument(value);
		executor.addEnvironmentVariable(name, value);
	}

	public String toScriptActionLogMessage(String scriptName) {
		return scriptName
				+ " on " + this.getHostname() + " at " + this.getDateTime()
				+ "; monitor output \"" + this.getOutput() + "\"";
	}

	public String toSnmpTrapMessage() {
		return this.getDateTime() + " "
				+ this.getNotificationStatus() + " " + this.getHostname() + " "
				+ this.getHostState() + " " + this.getServiceName() + " "
				+ this.getServiceState() + " " + this.getOutput();
	}

	/**
	 * Adds nine bindings under baseOid.1, numbered 1 to 9; with base .1.3.6.1.4.1.24216 the
	 * monitored host name goes to .1.3.6.1.4.1.24216.1.4 and this machine's name to .1.5.
	 */
	public void addSnmpVars(Collection<SnmpVarBind> vars, String baseOid) {
		addVar(vars, baseOid + ".1.1", toSnmpTrapMessage());
		addVar(vars, baseOid + ".1.2", this.getNotificationStatus());
		addVar(vars, baseOid + ".1.3", this.getDateTime());
		addVar(vars, baseOid + ".1.4", this.getHostname());
		addVar(vars, baseOid + ".1.5", coreHostname());
		addVar(vars, baseOid + ".1.6", this.getHostState());
		addVar(vars, baseOid + ".1.7", this.getServiceName());
		addVar(vars, baseOid + ".1.8", this.getServiceState());
		addVar(vars, baseOid + ".1.9", this.getOutput());
	}

	/**
	 * Names the machine running this code, which can differ from the monitored host stored under
	 * hostname.
	 */
	private String coreHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// fall back to the loopback address
			return "127.0.0.1";
		}
	}

	private void addVar(Collection<SnmpVarBind> vars, String strOid,
			String strMessage) {
		// A missing field becomes an empty octet string, so a binding is still added for it.
		if (strMessage == null) {
			strMessage = "";
		}
		vars.add(new SnmpVarBind(new SnmpOID(strOid),
				new SnmpOctetString(strMessage)));
	}

	/**
	 * Exact, case-sensitive match; null gives false, and callers substitute the alert's host name
	 * when this is true.
	 */
	public boolean isDynamicHostname(String inputtedHostname) {
		return "$HOSTNAME$".equals(inputtedHostname);
	}
}
