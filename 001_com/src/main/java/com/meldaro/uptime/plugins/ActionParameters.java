/*
 * Collects the details of one monitoring event as string key/value pairs and renders them for
 * different outlets. The put methods write fixed keys into one Parameters store, and the matching
 * get methods read them back. The formatters read through those getters, so a value that was never
 * put appears as "null" in concatenated text. The same values are also handed to a script executor
 * and to SNMP as a list of variable bindings.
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
    /**
     * Single backing store shared by the typed methods and the raw put/get, so put("hostname", x)
     * and putHostname(x) have the same effect.
     */
    private Parameters params;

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

    public void putNotificationStatus(NotificationStatus status) {
        // Stores the status's text form rather than the enum, which is why getNotificationStatus
        // returns a String; a null status throws here.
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
     * With the test data this yields "2008-08-11 14:32:21 : Problem on www34 (host state: OK ),
     * service: webserver is CRIT output: connection refused".
     */
    public String toLogFileFormat() {
        return getDateTime() + " : " + getNotificationStatus() + " on " +
                getHostname() + " (host state: " + getHostState() + " )" +
                ", service: " + getServiceName() + " is " +
                getServiceState() + " output: " + getOutput();
    }

    /**
     * Takes the output text from the caller instead of the stored value, so a trimmed version can
     * be passed; notification type and host state are left out.
     */
    public String toSplunkFormat(String output) {
        return  "[" + getDateTime() + "] " + getServiceName() +
                " running on " + getHostname() + " is " +
                getServiceState() + ", with output: " + output;
    }

    /**
     * Each value is passed twice: as the next positional argument, so the date comes first and the
     * output seventh, and as a named environment variable. Reordering these calls changes the
     * argument positions scripts receive.
     */
    public void configureScriptArguments(ScriptExecutor executor) {
        addParameterToExecutor(executor, "UPTIME_DATETIME", getDateTime());
        addParameterToExecutor(executor, "UPTIME_NOTIFICATIONTYPE", getNotificationStatus());
        addParameterToExecutor(executor, "UPTIME_HOSTNAME", getHostname());
        addParameterToExecutor(executor, "UPTIME_HOSTSTATE", getHostState());
        addParameterToExecutor(executor, "UPTIME_SERVICENAME", getServiceName());
        addParameterToExecutor(executor, "UPTIME_SERVICESTATE", getServiceState());
        addParameterToExecutor(executor, "UPTIME_OUTPUT", getOutput());
    }

    private void addParameterToExecutor(ScriptExecutor executor, String name, String value) {
        executor.addArgument(value);
        executor.addEnvironmentVariable(name, value);
    }

    public String toScriptActionLogMessage(String scriptName) {
        return scriptName + " on " + getHostname() + " at " + getDateTime() +
                "; monitor output \"" + getOutput() + "\"";
    }

    public String toSnmpTrapMessage() {
        return getDateTime() + " " + getNotificationStatus() +
                " " + getHostname() + " " + getHostState() +
                " " + getServiceName() + " " + getServiceState() +
                " " + getOutput();
    }

    /**
     * Adds nine bindings under baseOid. .1.1 carries the whole trap message and .1.2 to .1.9 carry
     * single fields; for baseOid "B" the local machine name lands at "B.1.5", between the target
     * hostname at .1.4 and the host state at .1.6.
     */
    public void addSnmpVars(Collection<SnmpVarBind> vars, String baseOid) {
        addVar(vars, baseOid + ".1.1", toSnmpTrapMessage());   //  full message

//      individual parts
        addVar(vars, baseOid + ".1.2", getNotificationStatus());
        addVar(vars, baseOid + ".1.3", getDateTime());
        addVar(vars, baseOid + ".1.4", getHostname());
        addVar(vars, baseOid + ".1.5", coreHostname());
        addVar(vars, baseOid + ".1.6", getHostState());
        addVar(vars, baseOid + ".1.7", getServiceName());
        addVar(vars, baseOid + ".1.8", getServiceState());
        addVar(vars, baseOid + ".1.9", getOutput());
    }

    /**
     * Name of the machine running this code, as distinct from the monitored host in getHostname;
     * the loopback address string is returned if the local host cannot be resolved.
     */
    private String coreHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    private void addVar(Collection<SnmpVarBind> vars, String strOid, String strMessage) {
        // Missing fields become empty octet strings, so the trap still carries all nine bindings.
        if (strMessage == null) {
            strMessage = "";
        }
        vars.add(new SnmpVarBind(new SnmpOID(strOid) , new SnmpOctetString(strMessage)));
    }
    
    /**
     * True only for the exact, case-sensitive placeholder; null gives false because equals is
     * called on the literal.
     */
    public boolean isDynamicHostname(String inputtedHostname){
    	return "$HOSTNAME$".equals(inputtedHostname);
    }
    
}
