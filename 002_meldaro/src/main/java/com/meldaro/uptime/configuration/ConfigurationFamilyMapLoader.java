/*
 * Runs a property list query for one family on the caller's session and flattens the rows into a
 * name-to-value map.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This loader loads ConfigurationProperty instances of a particular
 * Family, and returns them as a Map of String->String.
 */
public class ConfigurationFamilyMapLoader extends Loader<Map<String,String>> {

	private final ConfigurationProperty.Family family;

	public ConfigurationFamilyMapLoader(ConfigurationProperty.Family family) {
		this.family = family;
	}

	@Override
	public Map<String,String> load(Session session) {

		Map<String,String> nameToPropertyMap = new HashMap<String,String>();

		ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(family);
		loader.setConnectorFromSession(session);

		List<ConfigurationProperty> properties = (List) loader.execute();

		// The query also returns sub-family rows, so when two rows share a name the one iterated
		// later replaces the earlier value.
		for (ConfigurationProperty property : properties) {
			nameToPropertyMap.put(property.getName(), property.getValue());
		}

		return nameToPropertyMap;
	}
}
