/*
 * Runs as an install step that moves user-authentication settings from two older naming formats
 * into the current UserAuth family. It loads every legacy property, keeps those whose names start
 * with "authentication" or "userAuth_", and deletes them by id. It then stops if a UserAuth
 * property named auth_method already exists. Otherwise the in-memory copies of the old values
 * become a name-to-value map, UserAuthenticationUpgradeParser translates that map, and the results
 * are saved as new UserAuth properties. All helpers read the session field, which install sets
 * first.
 */
package com.meldaro.setup.upgrade.version511.userauth;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.version53.LegacyConfigurationPropertyListLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyByFamilyAndNameLoader;
import com.meldaro.uptime.configuration.ConfigurationPropertyMetaData;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAuthenticationConfigurationNormalizer extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        List<ConfigurationProperty> oldSettings = getOldAuthSettings();
        deleteOldConfigProperties(oldSettings);

        if (alreadyAtLatestAuthenticationFormat()) {
            return;
        }

        // With no old settings nothing is saved, so no auth_method default is written.
        if (!oldSettings.isEmpty()) {
            Map<String, String> newSettings = getNewSettings(oldSettings);
            saveNewConfig(newSettings);
        }
    }

    private Map<String, String> getNewSettings(List<ConfigurationProperty> oldSettings) {
        Map<String, String> oldMap = convertPropertyListToMap(oldSettings);
        UserAuthenticationUpgradeParser parser = new UserAuthenticationUpgradeParser();
        return parser.getNewConfigPropertiesFrom(oldMap);
    }

    private boolean alreadyAtLatestAuthenticationFormat() {
        String mostRecentFormat = "auth_method";

        ConfigurationPropertyByFamilyAndNameLoader loader =
                new ConfigurationPropertyByFamilyAndNameLoader(ConfigurationProperty.Family.UserAuth);
        loader.setConnectorFromSession(session);
        loader.setName(mostRecentFormat);

        // Any loaded property counts; its value is not looked at.
        return loader.execute() != null;
    }

    private void saveNewConfig(Map<String, String> newMap) {
        Collection<ConfigurationProperty> propertiesToSave = new ArrayList<ConfigurationProperty>();
        // Each translated key becomes one UserAuth property, and all of them are saved in one
        // saver call.
        for (Map.Entry<String, String> entry : newMap.entrySet()) {
            ConfigurationProperty property = new ConfigurationProperty();
            property.setFamily(ConfigurationProperty.Family.UserAuth);
            property.setName(entry.getKey());
            property.setValue(entry.getValue());
            propertiesToSave.add(property);
        }

        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
        saver.save(session);
    }

    private Map<String, String> convertPropertyListToMap(List<ConfigurationProperty> old) {
        Map<String, String> config = new HashMap<String, String>();
        for (ConfigurationProperty property : old) {
            // If two properties share a name, the later one in the list overwrites the earlier.
            config.put(property.getName(), property.getValue());
        }
        return config;
    }

    private void deleteOldConfigProperties(List<ConfigurationProperty> old) {
        // One deleter and one metadata object serve every deletion in the loop.
        InstanceDeleter<ConfigurationProperty> deleter = new InstanceDeleter<ConfigurationProperty>(session);
        ConfigurationPropertyMetaData metaData = new ConfigurationPropertyMetaData();
        for (ConfigurationProperty property : old) {
            deleter.delete(property.getId(), metaData);
        }
    }

    private List<ConfigurationProperty> getOldAuthSettings() {
        List<ConfigurationProperty> oldProperties = getAllSettings();
        List<ConfigurationProperty> authSettings = new ArrayList<ConfigurationProperty>();

        for (ConfigurationProperty property : oldProperties) {
            String name = property.getName();
            if (!isVersion51Setting(name) && !isVersion52Setting(name)) {
                continue;
            }
            authSettings.add(property);
        }

        return authSettings;
    }

    private List<ConfigurationProperty> getAllSettings() {
        LegacyConfigurationPropertyListLoader loader = new LegacyConfigurationPropertyListLoader();
        loader.setConnectorFromSession(session);
        return (List) loader.execute();
    }


    private boolean isVersion52Setting(String name) {
        return name.startsWith("userAuth_");
    }

    private boolean isVersion51Setting(String name) {
        // This prefix also covers the "authentication.ldap.url" and "authentication.ldap.query"
        // keys, not just the bare "authentication" method key.
        return name.startsWith("authentication");
    }

}
