/*
 * Sets configuration values within one family. For each name it loads the existing row by family
 * and name, or builds a new one, then sets the value and hands the row to
 * ConfigurationPropertySaver. setSession must be called first, because the loader and saver both
 * use the stored session and it starts as null.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class ConfigurationPropertyUpdater {
    private Session session = null;
    private ConfigurationProperty.Family family;

    public ConfigurationPropertyUpdater(ConfigurationProperty.Family family){
        this.family = family;
    }

    public void update(String propertyName, String value) {
        ConfigurationProperty property = getProperty(propertyName, value);
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);
        saver.save(session);
    }

    /**
     * A null or empty map returns without saving or reloading; otherwise all entries go to one
     * saver, so the configuration reloads once instead of once per entry.
     */
    public void updateMap(Map<String, String> properties) {
        // Because this is a HashSet, rows are saved in no fixed order.
        Collection<ConfigurationProperty> propertiesToSave = new HashSet<ConfigurationProperty>();
        if (properties!=null){
            for (String key : properties.keySet()) {
                ConfigurationProperty property = getProperty(key, properties.get(key));
                propertiesToSave.add(property);
            }
        }
        if (propertiesToSave.isEmpty()) {
            return;
        }
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
        saver.save(session);
    }

    /**
     * Only a newly built property is given the family and name; a loaded row keeps the id and
     * family it was read with, and in both cases only the value is replaced.
     */
    private ConfigurationProperty getProperty(String propertyName, String value) {
        ConfigurationProperty property = loadProperty(propertyName);
        if (property == null) {
            property = new ConfigurationProperty();
            property.setFamily(family);
            property.setName(propertyName);
        }
        property.setValue(value);
        return property;
    }

    private ConfigurationProperty loadProperty(String propertyName) {
        ConfigurationPropertyByFamilyAndNameLoader loader = new ConfigurationPropertyByFamilyAndNameLoader(family);
        loader.setName(propertyName);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
