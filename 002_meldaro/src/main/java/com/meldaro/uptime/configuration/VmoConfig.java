/*
 * Holds connection settings for an orchestrator web service. populate fills them from a string
 * map, getWebServicesUrl turns them into a URL, and buildResultSet exports them as a one-row
 * result set. Before populate runs, the object is disabled, uses SSL and port 8281, and has null
 * hostname and credentials.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Map;

import org.apache.commons.lang.BooleanUtils;

public class VmoConfig{
	/**
	 * Each constant's name is used, via toString, both as the key read from the properties map and
	 * as the column name in the result set.
	 */
	public enum VmoConfigOption {
		enabled,
		ssl,
		hostname,
		port,
		username,
		password
	};
	
	private boolean enabled = false;
	private boolean ssl = true;
	private int port = 8281;
	private String hostname;
	private String username;
	private String password;
	
	public String getWebServicesUrl() {
		String protocol = "http";
		if (ssl)
			protocol += "s";
		return protocol + "://" + hostname + ":" + port + "/vmware-vmo-webcontrol/webservice";
	}

	public BasicDataServiceResultSet buildResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		resultSet.setBooleanDeprecated(VmoConfigOption.enabled.toString(), enabled);
		resultSet.setValue(VmoConfigOption.hostname.toString(), hostname);
		resultSet.setValue(VmoConfigOption.port.toString(), port);
		resultSet.setBooleanDeprecated(VmoConfigOption.ssl.toString(), ssl);
		resultSet.setValue(VmoConfigOption.username.toString(), username);
		// Only whether a password is present is exported, never the password itself.
		resultSet.setValue(VmoConfigOption.password.toString(), isPasswordSet());
		return resultSet;
	}
	
	private boolean isPasswordSet() {
		return !ValidationConditions.isEmptyString(password);
	}

	/**
	 * Values are trimmed; a missing key stays null.
	 */
	private String getProperty(Map<String, String> properties, VmoConfigOption key) {
		String property = properties.get(key.toString());
		if (property != null) {
			property = property.trim();
		}
		return property;
	}
	
	public void populate(Map<String, String> properties) {
    	// BooleanUtils.toBoolean returns false for null or unrecognised text. A map without "ssl"
    	// therefore switches ssl off, replacing the true default.
    	enabled = BooleanUtils.toBoolean(getProperty(properties, VmoConfigOption.enabled));
    	ssl = BooleanUtils.toBoolean(getProperty(properties, VmoConfigOption.ssl));
        hostname = getProperty(properties, VmoConfigOption.hostname);
        // A missing or non-numeric port makes parseInt throw. The exception is swallowed, so port
        // keeps its previous value, which is 8281 on a fresh object.
        try {
        	port = Integer.parseInt(getProperty(properties, VmoConfigOption.port));
        }
        catch (Exception e) {}
        username = getProperty(properties, VmoConfigOption.username);
        password = getProperty(properties, VmoConfigOption.password);
    }

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	protected int getPort() {
		return port;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
