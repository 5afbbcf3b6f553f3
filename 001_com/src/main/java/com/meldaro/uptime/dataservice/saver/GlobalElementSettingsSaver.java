/*
 * Collects connection settings for one connection type from request parameters and writes them as
 * PerformanceConnection configuration properties. populate must run before save, because save only
 * pushes the map that populate built. The WMI password is stored encrypted, and a submitted mask
 * keeps the current global WMI password.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.HashMap;
import java.util.Map;

public class GlobalElementSettingsSaver extends DataServiceSaver {

	private Map<String, String> properties = new HashMap<String, String>();
	/**
	 * A submitted password equal to this mask counts as unchanged.
	 */
	private final String BLANK_PASSWORD = "*****";
	
	
	@Override
	public void populate(Parameters input) {

		String connection = input.get("connection");
		// The connection value is matched ignoring case; a value other than agent or wmi adds
		// nothing to the map.
		if("agent".equalsIgnoreCase(connection)) {
			properties.put("agent_port", input.get("agent_port"));
			properties.put("agent_use_ssl", input.get("agent_use_ssl"));
		} 
		if("wmi".equalsIgnoreCase(connection)) {
			properties.put("wmi_domain", input.get("wmi_domain"));
			String username = input.get("wmi_username");
			properties.put("wmi_username", username);
			String plainPassword = getPassword(input);
			properties.put("wmi_password", encrypt(plainPassword));			
		}
	}

	private String getPassword(Parameters input) {
		String password = input.get("wmi_password");
		// Any value other than the mask, including null, is taken as the new password.
		if (hasPasswordChanged(password))
			return password;
		// get the old password
		WmiLogin globalWmiConnection = Uptime.getGlobalWmiConnection();
		// The current global WMI password is encrypted and written back, so submitting the
		// unchanged mask does not overwrite it.
		return globalWmiConnection.getPassword();
	}

	private boolean hasPasswordChanged(String password) {
		return ! BLANK_PASSWORD.equals(password);
	}

	@Override
	public void save(Session session) {
		ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.PerformanceConnection);
		updater.updateMap(properties);
		
	}

	private String encrypt(String plainPassword) {
		PasswordEncrypter encrypter = new PasswordEncrypter();
		return encrypter.encrypt(plainPassword);
	}
}
