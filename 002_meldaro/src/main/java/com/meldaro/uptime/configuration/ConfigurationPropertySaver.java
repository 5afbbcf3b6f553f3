/*
 * Writes one or more properties through a single instance saver bound to the session's connector,
 * then reloads the global configuration from that session so it reflects the new values.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;

public class ConfigurationPropertySaver extends Saver  {

	private final Collection<ConfigurationProperty> properties;

    /**
     * The collection is kept as given, so changes made to it before save are seen.
     */
    public ConfigurationPropertySaver(Collection<ConfigurationProperty> properties) {
        this.properties = properties;
    }

    public ConfigurationPropertySaver(ConfigurationProperty property) {
        this.properties = new ArrayList<ConfigurationProperty>();
        // Wraps one property in a list so both constructors share the same save loop.
        this.properties.add(property);
    }

    @Override    
    public void save(Session session) {
       
        saveNewProperties(session);
        Uptime.loadConfig(session);
    }

    private void saveNewProperties(Session session) {
        InstanceSaver<ConfigurationProperty> saver = new InstanceSaver<ConfigurationProperty>(new ConfigurationTable());
        saver.setConnectorFromSession(session);
        for(ConfigurationProperty property : properties) {
            saver.setObjectToSave(property);
            saver.execute();
        }
    }
}
