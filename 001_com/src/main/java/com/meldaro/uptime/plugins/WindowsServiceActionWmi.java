/*
 * Starts or stops a Windows service through WMI by running the Win32_Service StartService or
 * StopService method. The constructor reads host, domain and credentials, resolving a dynamic
 * host, then creates one WmiCommunicator for that host. Each call connects with the credentials,
 * queries the service by name, runs the method and releases COM objects afterwards.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

import java.util.Iterator;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WindowsServiceActionWmi implements WindowsServiceAction {
	
	private Logger logger = LogManager.getLogger(WindowsServiceActionWmi.class);
	
	private String hostname;
	private String password;
	private String domain;
	private String username;
	private WmiCommunicator wmiCommunicator;
	
	public WindowsServiceActionWmi(ActionParameters params) {
		setArguments(params);
		
		wmiCommunicator = new WmiCommunicator(hostname);
	}
	
	/**
	 * Only logs at debug level and keeps no state, so callers see a failure only as a false
	 * return.
	 */
	private void setFailMessage(String errorMessage) {
		logger.debug(errorMessage);
	}
	
	private void setArguments(ActionParameters params) {
		hostname = params.get("wmi-host");
		if (params.isDynamicHostname(hostname))
			hostname = params.getHostname();
		
		domain = params.get("wmi-domain");
		username = params.get("wmi-username");
		password = params.get("wmi-password");
		
		logger.debug("wmi argument[host=" + hostname + ", domain=" + domain + ", username=" + username + "]");
	}
	
	// Escapes backslashes and double quotes for use inside a quoted WQL string literal.
	private String escapeWql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Only the first matching row is acted on, and a WMI return code of 0 means success. No match,
	 * a failed connection or any exception gives false.
	 */
	private boolean serviceAction(String method, String serviceName) {
		// This local variable shadows the field; connect returns the field on success, or null
		// when connecting throws.
		WmiCommunicator wmiCommunicator = connect();
		if (wmiCommunicator == null) {
			return false;
		}
		try {
			String servicesQuery = "select * from Win32_Service where Name = \"" + escapeWql(serviceName) + "\"";
			WmiResultSet resultSet = wmiCommunicator.query(servicesQuery);
			Iterator iterator = resultSet.iterator();
			while (iterator.hasNext()) {
				WmiResult wmiResult = (WmiResult) iterator.next();
				
				int executionCode = wmiResult.runMethod(method);
				logger.debug("Received code: " + executionCode + ", when " + method + " for " + serviceName + " on machine " + hostname);
				return executionCode == 0;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every path after a successful connect, including the early return from
			// inside the loop.
			wmiCommunicator.releaseComObjects();
		}
		return false;
	}
	
	private WmiCommunicator connect() {
		try {
			wmiCommunicator.connect(username, password, domain);
		} catch (Exception e) {
			setFailMessage("Can't connect to " + hostname + " via WMI");
			return null;
		}
		return wmiCommunicator;
	}

	public boolean startService(String serviceName) {
		return serviceAction("StartService", serviceName);
	}

	public boolean stopService(String serviceName) {
		return serviceAction("StopService", serviceName);
	}
}
