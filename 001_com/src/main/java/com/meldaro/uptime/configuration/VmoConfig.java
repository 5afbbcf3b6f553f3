/*
 * Holds the orchestrator connection settings: populate fills them from a string map,
 * getWebServicesUrl turns them into the web service address, and buildResultSet exports them as a
 * single row. The fields start with defaults of disabled, SSL on and port 8281, but populate
 * overwrites the flags and strings every time it runs.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Map;

import org.apache.commons.lang.BooleanUtils;

public class VmoConfig {
    /**
     * The constant names double as the map keys read by populate and as the column names written
     * by buildResultSet.
     */
    public enum VmoConfigOption {
        enabled,
        ssl,
        hostname,
        port,
        username,
        password
    }
    
	private boolean enabled = false;
	private boolean ssl = true;
    private int port = 8281;
    private String hostname;
    private String username;
    private String password;
    
    public String getWebServicesUrl() {
        String protocol = "http";
        if (ssl) {
            protocol = protocol + "s";
        }
        
        return protocol + "://" + hostname + ":" + port + "/vmware-vmo-webcontrol/webservice";
    }


	/**
	 * Builds one row with six columns, named after VmoConfigOption, that includes the password as
	 * stored.
	 */
	public BasicDataServiceResultSet buildResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

		resultSet.makeNewRow();
		resultSet.setValue(VmoConfigOption.enabled.toString(), enabled);
		resultSet.setValue(VmoConfigOption.hostname.toString(), hostname);
		resultSet.setValue(VmoConfigOption.port.toString(), port);
		resultSet.setValue(VmoConfigOption.ssl.toString(), ssl);
		resultSet.setValue(VmoConfigOption.username.toString(), username);
		resultSet.setValue(VmoConfigOption.password.toString(), password);

		return resultSet;
	}
	
	/**
	 * Returns the trimmed value, or null when the key is absent.
	 */
	private String getProperty(Map<String, String> properties, VmoConfigOption key) {
        String property = properties.get(key.toString());
        if (property != null) {
        	property = property.trim(); 
        }
        return property;
    }

	public void populate(Map<String, String> properties) {
        // BooleanUtils.toBoolean treats null as false, so a missing ssl key turns SSL off even
        // though the field starts as true.
        this.enabled = BooleanUtils.toBoolean(getProperty(properties, VmoConfigOption.enabled));
        this.ssl = BooleanUtils.toBoolean(getProperty(properties, VmoConfigOption.ssl));
        this.hostname = getProperty(properties, VmoConfigOption.hostname);
        try {
        	// A missing or non-numeric port makes parseInt throw, and the catch keeps whatever
        	// port is already set (8281 on a new object).
        	this.port = Integer.parseInt(getProperty(properties, VmoConfigOption.port));
        } catch (Exception e ) {
        	//keep default
        }
        this.username = getProperty(properties, VmoConfigOption.username);
        this.password = getProperty(properties, VmoConfigOption.password);
	}

    
    public String getUsername() {
        return username;
    }
    
    public String getPassword() {
        return password;
    }

	protected int getPort() {
		return this.port;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
