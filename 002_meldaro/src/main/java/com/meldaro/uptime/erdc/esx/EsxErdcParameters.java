/*
 * Holds the connection settings for an ESX host: protocol, username, password and web-services
 * port, read from a Parameters source or given directly. Username and password each fall back to
 * an agent-prefixed key, protocol defaults to https, and an absent port is derived from the
 * protocol.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.snmp.ParametersWrapper;

public class EsxErdcParameters extends CommonPerfErdcParameters {

	private String password;
	private String protocol;
	private String username;
	private int webServicesPort;

	public EsxErdcParameters(String hostname, String username, String password) {
	    setHostname(hostname);
	    this.username = username;
	    this.password = password;
	    protocol = "https";
	    setDefaultWebServicesPort();
	}

	public EsxErdcParameters(Parameters params) {
		super(params);
		// Protocol must be set before the port, because setDefaultWebServicesPort reads it; with
		// protocol "http" and no web-services-port the port becomes 80.
		initProtocol(parameters);
		initUsername(parameters);
		initPassword(parameters);
		setWebServicesPort(params);
	}

	private void initPassword(ParametersWrapper parameters) {
		password = parameters.getString("password");
		if(password == null){
			password = parameters.getString("agent-password");
		}
	}

	private void initUsername(ParametersWrapper parameters) {
		username = parameters.getString("username");
		if (username == null) {
			username = parameters.getString("agent-username");
		}
	}

	private void initProtocol(ParametersWrapper parameters) {
		protocol = parameters.getString("protocol");
		if (protocol == null) {
			protocol = "https";
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getWebServicesPort() {
		return webServicesPort;
	}

	private void setWebServicesPort(Parameters params) {
		final Integer portInput = params.getInteger("web-services-port");
		setWebServicesPort(portInput);
	}

	public void setWebServicesPort(Integer portInput) {
		// A null port is derived from the current protocol, so calling setProtocol afterwards
		// leaves the port unchanged.
		if(portInput == null) {
			setDefaultWebServicesPort();
		} else {
			webServicesPort = portInput;
		}
	}

	private void setDefaultWebServicesPort() {
		// Any protocol other than exactly "https", including "HTTPS" or null, gets 80.
		if("https".equals(protocol)) {
			webServicesPort = 443;
		} else { // assume http
			webServicesPort = 80;
		}
	}
}
