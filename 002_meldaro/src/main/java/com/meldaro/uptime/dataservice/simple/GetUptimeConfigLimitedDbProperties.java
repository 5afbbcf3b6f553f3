/*
 * The request parameter parameterName picks the property, and the answer is a one-row result set
 * with a single column named after it. getParameterValue searches the stored Uptime-family list
 * through getLoadedValue and then falls back to getDefault, which reads from a freshly built
 * UptimeConfig.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyListLoader;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Returns the stored value of one of a fixed set of configuration properties,
 * falling back to its default when it is not stored.
 */
public class GetUptimeConfigLimitedDbProperties extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_UPTIME_CONFIG_LIMITED_DB_PROPERTIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        String parameterName = parameters.get("parameterName");
        ConfigurationPropertyListLoader listLoader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);
        List<ConfigurationProperty> properties = (List) listLoader.execute();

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

        // A stored property whose value is null counts as not stored, so it also falls back to the
        // default; a name outside the limited set gets null from both lookups, and its column
        // holds null.
        if(loadedValue == null){
            loadedValue = getDefault(parameterName);
        }
        return loadedValue;
    }

    public String getDefault(String parameterName) {
        UptimeConfig config = new UptimeConfig();

        if("acknowledgedSeparate".equals(parameterName)){

            // Converts the boolean default to text, giving "true" or "false", so the result value
            // is always a string.
            return String.valueOf(config.isAcknowledgedSeparate());
        }

        if ("rssFeedUrl".equals(parameterName)) {
            return config.getRssFeedUrl();
        }

        return null;
    }


    private String getLoadedValue(List<ConfigurationProperty> properties,
            String parameterName) {
        Set<String> limitedProperies = getLimitedProperties();

        for(ConfigurationProperty property : properties){
            // The first stored property with the requested name wins; a name not in the limited
            // set never matches, whatever is stored under it.
            if(((limitedProperies.contains(parameterName))) && (property.getName().equals(parameterName))){
                return property.getValue();
            }
        }

        return null;
    }

    /**
     * Returns a new set on each call, so a caller may change it without affecting later lookups.
     */
    public Set<String> getLimitedProperties() {
        Set<String> limitedProperies = new HashSet<String>();
        limitedProperies.add("acknowledgedSeparate");
        limitedProperies.add("rssFeedUrl");
        return limitedProperies;
    }
}
