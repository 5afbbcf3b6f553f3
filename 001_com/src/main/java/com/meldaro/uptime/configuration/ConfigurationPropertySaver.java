/*
 * Writes one or more ConfigurationProperty rows through a shared InstanceSaver on the caller's
 * session, then reloads the application configuration from that session.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public class ConfigurationPropertySaver extends Saver {
    private final Collection<ConfigurationProperty> properties;

    public ConfigurationPropertySaver(Collection<ConfigurationProperty> properties) {
        this.properties = properties;
    }

    /**
     * Wraps the single property in a new list so that both constructors feed the same save loop.
     */
    public ConfigurationPropertySaver(ConfigurationProperty property) {
        properties = new ArrayList<ConfigurationProperty>();
        properties.add(property);
    }

    @Override
    public void save(Session session) {
        saveNewProperties(session);
        Uptime.loadConfig(session);
    }

    private void saveNewProperties(Session session) {
        InstanceSaver<ConfigurationProperty> saver = new InstanceSaver<ConfigurationProperty>(new ConfigurationPropertyMetaData());
        saver.setConnectorFromSession(session);
        // One saver is reused, and only the object to save changes; an empty collection writes
        // nothing but still triggers the reload in save.
        for (ConfigurationProperty property : properties) {
            saver.setObjectToSave(property);
            saver.execute();
        }
    }
}
