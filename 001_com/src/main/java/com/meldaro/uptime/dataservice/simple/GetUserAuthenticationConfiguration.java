/*
 * Returns the UserAuth configuration family as a single row in which each property key becomes a
 * column holding its value. The map loader's result is cast to a String-to-String map, which is
 * why unchecked warnings are suppressed on the class.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;

@SuppressWarnings("unchecked")
public class GetUserAuthenticationConfiguration extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_USER_AUTHENTICATION_CONFIGURATION";
	}

	public DataServiceResultSet getResultSet() {
		Map<String, String> properties = loadConfig();
		return populateResultSet(properties);
	}

	private Map<String, String> loadConfig() {
		ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
		return (Map<String, String>) loader.load();
	}

	private DataServiceResultSet populateResultSet(Map<String, String> properties) {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		// Only one row is made, so an empty map gives one row with no columns.
		rs.makeNewRow();
		for ( Map.Entry<String, String> entry : properties.entrySet() ) {
			rs.setValue(entry.getKey(), entry.getValue());
		}
		return rs;
	}
}
