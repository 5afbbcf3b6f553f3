/*
 * Parses a monitor's GUI parameter map into typed settings (hostname, timeout, port and SSL flag),
 * and also holds state, message, response time and instance id, which are not read from the map.
 * setParameters wraps the map in a ParametersWrapper kept in the protected parameters field, which
 * the typed getters and subclasses read later, so those getters need setParameters to have run
 * first. The timeout and port setters ignore null, so a value set beforehand, or the default,
 * survives when the map lacks that key.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.snmp.ParametersWrapper;

/**
 * A class to help parse the parameter map of a monitor.
 */
public class CommonMonitorParameters {
	
	/**
	 * These defaults stay in force until setParameters finds a value: 15 seconds for the timeout
	 * and 9998 for the port, and state starts as OK.
	 */
	private TimeInterval timeout = new Seconds(15);
	private Long instanceId;
	private String message;
	private ErdcTransientState state = ErdcTransientState.OK;
	private long responseTime;
	private String className;
	private String hostname;
	private Integer port = 9998;
	private boolean usingSSL = false;		

	protected ParametersWrapper parameters;
	
	/**
	 * Constructor. To set some of the classes parameters (such as timeout, port, etc),
	 * they need to be called and passed in before setParameters().
	 */
	public CommonMonitorParameters(){
		
	}
    
	public CommonMonitorParameters(Parameters configurationFromGUI){
		setParameters(configurationFromGUI);
	}
	
	public void setParameters(Parameters configurationFromGUI) {
		
		this.parameters = new ParametersWrapper(configurationFromGUI);
		
		String hostname = parameters.getString("hostname");
		if (hostname != null) {
			setHostname(hostname);
		}

		// The hostname and timeout are applied only when present; setTimeout also skips null, so a
		// missing timeout leaves the earlier value.
		TimeInterval timeout = parameters.getSecondsFromParameter("timeout");
		if (timeout != null) {
			setTimeout(timeout);
		}
		setTimeout(timeout);

		AgentSettings currentAgentSettings = Uptime.getGlobalAgentConnection();
		// Global agent settings win only when the use-global-agent-settings flag is true and a
		// global connection exists; otherwise port and use-ssl come from this map. Unlike port,
		// usingSSL is always overwritten, even if it was set before this call.
		if(isUsingGlobalAgentConnection() && currentAgentSettings != null){
			setPort(currentAgentSettings.port);
			setUsingSSL(currentAgentSettings.useSsl);
		}else{
			setPort(getIntegerParameter("port"));
			setUsingSSL(getBooleanParameter("use-ssl"));
		}
	}

	private boolean isUsingGlobalAgentConnection() {
		return getBooleanParameter("use-global-agent-settings");
	}
	public boolean getBooleanParameter(String key){
		return parameters.getBooleanFromParameter(key);
	}
	
	public Integer getIntegerParameter(String key){
		return parameters.getIntegerFromParameter(key);
	}
	
	/**
	 * Returns the value with surrounding whitespace trimmed, e.g. " host1 " becomes "host1"; a
	 * missing key yields null.
	 */
	public String getStringParameter(String key){
		String s = parameters.getString(key);
		if (s!=null)
			return s.trim();
		else
			return null;
	}

	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}

	public TimeInterval getTimeout() {
		return timeout;
	}

	public void setTimeout(TimeInterval timeout) {
		if (timeout != null)
			this.timeout = timeout;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	public ErdcTransientState getState() {
		return state;
	}

	public void setState(ErdcTransientState state) {
		this.state = state;
	}
	
	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		if (port != null) {
			this.port = port;
		}
	}

	public boolean isUsingSSL() {
		return usingSSL;
	}

	public void setUsingSSL(boolean usingSSL) {
		this.usingSSL = usingSSL;
	}
}
