/*
 * Loads every property of a family and its sub-families through ConfigurationPropertyListLoader on
 * the caller's session and flattens them into a map from name to value.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationFamilyMapLoader extends Loader<Map<String, String>> {
    private ConfigurationProperty.Family family;

    public ConfigurationFamilyMapLoader(ConfigurationProperty.Family family) {
        this.family = family;
    }

    @Override
    public Map<String, String> load(Session session) {
        Map<String, String> nameToPropertyMap = new HashMap<String, String>();
        ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(family);
        loader.setConnectorFromSession(session);
        List<ConfigurationProperty> properties = loader.execute();
        // Rows arrive ordered by name; when one name exists in more than one of the families, the
        // row read last overwrites the earlier value.
        for (ConfigurationProperty property : properties) {
            nameToPropertyMap.put(property.getName(), property.getValue());
        }
        return nameToPropertyMap;
    }
}
