/*
 * Returns a single row with an "enabled" column holding the value of the Archiver-family
 * configuration property named "enabled". The column holds null when no such property exists, and
 * the row is written either way.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetArchivePolicyEnabledProperty extends SimpleDataServiceQuery {
    private static final String EnabledPropertyName = "enabled";

    public String getName() {
        return "GET_ARCHIVE_POLICY_ENABLED_PROPERTY";
    }

    public DataServiceResultSet getResultSet() {
        String value = getEnabledArchiverValue();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue(EnabledPropertyName, value);
        return resultSet;
    }

    private String getEnabledArchiverValue() {
        final ConfigurationPropertyListLoader listLoader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Archiver);
        @SuppressWarnings({ "unchecked" })
        List<ConfigurationProperty> properties = listLoader.execute();
        for (ConfigurationProperty property : properties) {
            // The first property with a matching name wins, and the loop stops there.
            if (property.getName().equals(EnabledPropertyName)) {
                return property.getValue();
            }
        }
        return null;
    }
}
