/*
 * Looks up one named Uptime configuration property, limited to three allowed names. The value is
 * searched among the loaded Uptime-family properties, and if none is found it falls back to a
 * fresh UptimeConfig default. The result is one row whose single column is named after the
 * requested parameter.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyListLoader;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GetUptimeConfigLimitedDbProperties extends SimpleDataServiceQuery {

    public String getName() {
        return "GET_UPTIME_CONFIG_LIMITED_DB_PROPERTIES";
    }

    public DataServiceResultSet getResultSet() {
        String parameterName = parameters.get("parameterName");
        ConfigurationPropertyListLoader listLoader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);
        List<ConfigurationProperty> properties = listLoader.execute();
        // Example: "enableArchiver" with no stored property falls back to
        // String.valueOf(config.isArchiverEnabled()), so the value is "true" or "false".
        String loadedValue = getParameterValue(parameterName, properties);
        return createResultSet(parameterName, loadedValue);
    }

    private DataServiceResultSet createResultSet(String name, String value) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue(name, value);
        return resultSet;
    }

    private String getParameterValue(String parameterName, List<ConfigurationProperty> properties) {
        String loadedValue = getLoadedValue(properties, parameterName);
        if (loadedValue == null) {
            loadedValue = getDefault(parameterName);
        }
        return loadedValue;
    }
    
    /**
     * Gives a default for each of the three names in getLimitedProperties and null for any other
     * name; the test class checks that these two methods stay in step.
     */
    public String getDefault(String parameterName) {
        UptimeConfig config = new UptimeConfig();
        if ("acknowledgedSeparate".equals(parameterName)) {
            return String.valueOf(config.isAcknowledgedSeparate());
        } else if ("enableArchiver".equals(parameterName)) {
            return String.valueOf(config.isArchiverEnabled());
        } else if ("rssFeedUrl".equals(parameterName)) {
            return config.getRssFeedUrl();
        }
        return null;
    }
    
    private String getLoadedValue(List<ConfigurationProperty> properties, String parameterName) {
        Set<String> limitedProperies = getLimitedProperties();
        for (ConfigurationProperty property : properties) {
            // A name outside the allowed set never matches, so it gets null here and null again
            // from getDefault, giving a row whose value is null. For an allowed name, the first
            // property with that name wins.
            if (limitedProperies.contains(parameterName) && property.getName().equals(parameterName)) {
                return property.getValue();
            }
        }
        return null;
    }

    public Set<String> getLimitedProperties() {
        Set<String> limitedProperies = new HashSet<String>();
        limitedProperies.add("acknowledgedSeparate");
        limitedProperies.add("enableArchiver");
        limitedProperies.add("rssFeedUrl");
        return limitedProperies;
    }

}
