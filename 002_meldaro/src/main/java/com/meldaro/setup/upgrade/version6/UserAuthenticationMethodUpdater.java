/*
 * Ensures a user authentication method setting exists. It loads the configuration properties with
 * the legacy loader and searches for one named auth_method. Only if none is found does it save a
 * new property in the UserAuth family with the value DB. An existing property is left as it is,
 * whatever its value.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.version53.LegacyConfigurationPropertyListLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class UserAuthenticationMethodUpdater extends Installer {
    /**
     * Properties queued by addProperyToSave, all written together in one saver call.
     */
    private final Collection<ConfigurationProperty> propertiesToSave = new HashSet<ConfigurationProperty>();
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        // Must be stored before the lookup, which reads the session from this field rather than
        // taking it as an argument.
        this.session = session;
        ConfigurationProperty existingAuthMethod = getUptimeAuthenticationProperty();
        if (existingAuthMethod == null) {
            addDefaultAuthProperties();
            saveAuthProperties(session);
        }
    }

    private void saveAuthProperties(Session session) {
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
        saver.save(session);
    }

    private void addDefaultAuthProperties() {
        addProperyToSave("auth_method","DB");
    }

    private ConfigurationProperty getUptimeAuthenticationProperty() {
        LegacyConfigurationPropertyListLoader loader = new LegacyConfigurationPropertyListLoader();
        loader.setConnectorFromSession(session);
        List<ConfigurationProperty> properties = (List) loader.execute();
        for (ConfigurationProperty property : properties) {
            String name = property.getName();
            // The comparison is exact and case-sensitive, and the first match wins.
            if ("auth_method".equals(name)) {
                return property;
            }
        }

        return null;
    }

    private void addProperyToSave(String key, String value) {
        ConfigurationProperty property = new ConfigurationProperty();
        // Every property queued here gets the UserAuth family, whatever key is passed.
        property.setFamily(ConfigurationProperty.Family.UserAuth);
        property.setName(key);
        property.setValue(value);
        this.propertiesToSave.add(property);
    }
}
