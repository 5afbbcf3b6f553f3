/*
 * Saves Orchestrator-family configuration properties from request parameters, handing the whole
 * parameter map to ConfigurationPropertyUpdater.updateMap. populate must run before save. A
 * changed password is encrypted before it goes into the map; an unchanged one is removed, so the
 * map carries no password value.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.configuration.VmoConfig;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class VmoConfigurationSaver extends DataServiceSaver{
	private final ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.Orchestrator);
	/**
	 * Replaced as a whole in populate by a map of the already adjusted parameters.
	 */
	private Map<String, String> properties = new HashMap<String, String>();

	@Override
	public void populate(Parameters commandElements) {
		// Must run before toMap, because it edits commandElements, whose contents toMap then
		// copies.
		configurePassword(commandElements);
		properties = commandElements.toMap();
	}

	private void configurePassword(Parameters commandElements) {
		String passwordFieldName = VmoConfig.VmoConfigOption.password.toString();
		if(commandElements.isPasswordChanged(passwordFieldName)){
			String password = commandElements.get(passwordFieldName);
			commandElements.put(passwordFieldName, encrypt(password));
		} else {
			commandElements.remove(passwordFieldName);
		}
	}

	@Override
	public void save(Session session) {
		updateProperties(session);
	}

	private String encrypt(String plainPassword) {
		PasswordEncrypter encrypter = new PasswordEncrypter();
		return encrypter.encrypt(plainPassword);
	}

	private void updateProperties(Session session){
		updater.setSession(session);
		updater.updateMap(properties);	
	}

	@Override
	public String getName() {
		return "VMO_CONFIGURATION";
	}
}
