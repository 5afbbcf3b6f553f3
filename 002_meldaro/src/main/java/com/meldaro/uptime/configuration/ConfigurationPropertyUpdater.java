/*
 * Upserts properties of one family: each name is looked up by family and name, the row found or a
 * new one gets the value, and the result goes through ConfigurationPropertySaver, which also
 * reloads configuration. update saves one property per call; updateMap saves all entries in one
 * call. setSession must be called first.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class ConfigurationPropertyUpdater {

    private Session session = null;
	private final ConfigurationProperty.Family family;

    public ConfigurationPropertyUpdater(ConfigurationProperty.Family family) {
		this.family = family;
	}

	public void update(String propertyName, String value) {

		ConfigurationProperty property = getProperty(propertyName, value);

		ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);

		saver.save(session);
	}

	public void updateMap(Map<String,String> properties) {
		Collection<ConfigurationProperty> propertiesToSave = new HashSet<ConfigurationProperty>();

		if (properties != null) {

			for (Map.Entry<String,String> keyValue : properties.entrySet()) {
				ConfigurationProperty property = getProperty(keyValue.getKey(), keyValue.getValue());
				propertiesToSave.add(property);
			}
		}

		// A null or empty map leaves this set empty, so nothing is saved and configuration is not
		// reloaded.
		if ( ! propertiesToSave.isEmpty()) {
			ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
			saver.save(session);
		}
	}

	private ConfigurationProperty getProperty(String propertyName, String value) {
		ConfigurationProperty property = loadProperty(propertyName);
		if (property == null) {
			// No row found: a new property takes this updater's family and the given name.
			property = new ConfigurationProperty();
			property.setFamily(family);
			property.setName(propertyName);
		}
		property.setValue(value);
		return property;
	}

	private ConfigurationProperty loadProperty(String propertyName) {
		ConfigurationPropertyByFamilyAndNameLoader loader =
			new ConfigurationPropertyByFamilyAndNameLoader(this.family);
			loader.setName(propertyName);
			loader.setConnectorFromSession(session);
			return loader.execute();
	}

	public void setSession(Session session) {
		this.session = session;
	}

}
