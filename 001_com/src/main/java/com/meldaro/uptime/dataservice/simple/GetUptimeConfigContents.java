/*
 * Joins every Uptime-family configuration property into one text of name=value lines and returns
 * it as the uptime_config_contents column of a single row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetUptimeConfigContents extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_UPTIME_CONFIG_CONTENTS";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		// The row is made before loading, so an empty property list still gives one row whose
		// value is the empty string.
		resultSet.makeNewRow();
		List<ConfigurationProperty> properties = loadProperties();
		String contents = "";
		for (ConfigurationProperty property : properties) {
			contents += property.getName() + "=" + sanitize(property) + "\n";
		}
		resultSet.setValue("uptime_config_contents", contents);
		return resultSet;
	}
	
	private String sanitize(ConfigurationProperty property) {
		String value = property.getValue();
		// A null value is written as nothing, giving a line such as "name=" rather than
		// "name=null".
		if (value == null) {
			return "";
		}
		return value;
	}

	private List<ConfigurationProperty> loadProperties() {
		ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);
		return (List<ConfigurationProperty>) loader.execute();
	}
}
