/*
 * Writes the SMTP server configuration family from just two inputs, the server and a monitoring
 * email address. The remaining properties get fixed values, and all six pairs are saved together
 * through the updater when save runs.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class SmtpConfigurationSaver extends DataServiceSaver {
	private String smtpServer;
	private String monitorEmail;
	private ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.SmtpServer);
	/**
	 * Collects property pairs across addPair calls. Each save puts the same six names, so repeated
	 * saves overwrite rather than grow the map.
	 */
	private Map<String,String> properties = new HashMap<String,String>();

	@Override
	public void populate(Parameters commandElements) {
		smtpServer = commandElements.getString("smtpServer");
		monitorEmail = commandElements.getString("monitorEmail");
	}

	@Override
	public void save(Session session) {
		addPair("smtpServer",smtpServer);
		addPair("smtpPort","25");
		// The sender is a fixed quoted display name followed by monitorEmail in angle brackets.
		addPair("smtpSender","\"uptime Monitoring Station\" <" + monitorEmail + ">");
		addPair("smtpHeloString","mailhost.example");
		addPair("smtpUser","");
		// The password property holds the encrypter's output for an empty password, not plain
		// text.
		addPair("smtpPassword",getDefaultEncryptedPassword());
		updateProperties();
	}

	private String getDefaultEncryptedPassword() {
		PasswordEncrypter encrypter = new PasswordEncrypter();
		return encrypter.encrypt("");
	}

	private void updateProperties() {
		updater.updateMap(properties);
	}

	private void addPair(String name, String value) {
		properties.put(name, value);
	}

}
