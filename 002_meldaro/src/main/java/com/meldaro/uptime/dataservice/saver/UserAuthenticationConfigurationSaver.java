/*
 * Takes request parameters, turns each non-empty one (other than the logged-in user key) into a
 * UserAuth configuration property, and on save replaces the whole UserAuth family in the database.
 * After saving, it starts a background synchronizer if LdapParameters built from the same values
 * reports that an on-demand sync should run. populate must run before save, because save relies on
 * the property set and sync map filled there. getLastResult tells a non-admin caller who enabled
 * sync to log out.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationBackgroundSynchronizer;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyFamilyDeleter;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationConfigurationSaver extends DataServiceSaver {
	private static final Logger logger = LogManager.getLogger(UserAuthenticationConfigurationSaver.class);

	/**
	 * Holds the same filtered key/value pairs as propertiesToSave, but as a map, so LdapParameters
	 * can be built from it after saving.
	 */
	private final Map<String, String> syncFields = new HashMap<String, String>();
	private final Collection<ConfigurationProperty> propertiesToSave = new HashSet<>();
	private String userName;
	private boolean isSyncronizeWithLdap;

	@Override
	public void populate(Parameters commandElements) {
		this.userName = commandElements.getString("current_logged_in_user");
		this.isSyncronizeWithLdap = commandElements.getBoolean("sync");

		// The submitted password is replaced by AdLdapPasswordHelper's result before toMap is
		// taken, so both the stored property and the sync fields carry the helper's value.
		if (commandElements.containsKey("password")) {
			AdLdapPasswordHelper passwordHelper = new AdLdapPasswordHelper();
			String password = passwordHelper.getPassword(commandElements);
			commandElements.put("password", password);
		}

		Map<String, String> params = commandElements.toMap();

		for (Map.Entry<String, String> param : params.entrySet()) {
			String key = param.getKey();
			String value = param.getValue();

			// Empty strings are dropped. "current_logged_in_user" is dropped because it is only
			// read into userName and is never stored as a setting.
			if (isValidValue(value) && isValidKey(key)) {
				addProperyToSave(key, value);
				syncFields.put(key, value);
			}
		}
	}

	private boolean isValidKey(String key) {
		return !"current_logged_in_user".equals(key);
	}

	private void addProperyToSave(String key, String value) {
		ConfigurationProperty property = new ConfigurationProperty();
		property.setFamily(ConfigurationProperty.Family.UserAuth);
		property.setName(key);
		property.setValue(value);
		propertiesToSave.add(property);
	}

	@Override
	public void save(Session session) {
		// The whole family is deleted before inserting, so a key that was saved earlier but is
		// empty or absent now is not stored afterwards.
		deleteOldProperties(session);
		saveNewProperties(session);

		// Runs only after both database steps, so the synchronizer sees parameters that have
		// already been saved.
		runSyncIfNecessary();
	}

	@Override
	public DataServiceResultSet getLastResult() {
		// Example: user "jdoe" with sync=true gets a single row with result=logout; "admin", or
		// any user with sync=false, gets the base result.
		if (!"admin".equals(userName) && isSyncronizeWithLdap) {
			// logout by user.
			BasicDataServiceResultSet result = new BasicDataServiceResultSet();
			result.makeNewRow();
			result.setValue("result", "logout");
			return result;
		}

		return super.getLastResult();
	}

	private void runSyncIfNecessary() {
		LdapParameters ldapParameters = new LdapParameters(syncFields);
		if (ldapParameters.shouldRunOnDemandSync()) {
			logger.debug("Running User Authentication Synchronization after having saved new configuration...");

			// Runs on its own thread, so save returns without waiting for the synchronization.
			Thread synchronizer = new UserAuthenticationBackgroundSynchronizer(ldapParameters);
			synchronizer.start();
		}
	}

	private void deleteOldProperties(Session session) {
		ConfigurationPropertyFamilyDeleter deleter = new ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family.UserAuth);
		deleter.setConnectorFromSession(session);
		deleter.execute();
	}

	private void saveNewProperties(Session session) {
		ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
		saver.save(session);
	}

	private boolean isValidValue(String value) {
		return !"".equals(value);
	}

	@Override
	public String getName() {
		return "USER_AUTHENTICATION_CONFIGURATION";
	}
}
