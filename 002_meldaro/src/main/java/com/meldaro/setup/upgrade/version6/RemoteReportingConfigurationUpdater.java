/*
 * Moves three remote reporting settings from the Uptime configuration family into the
 * RemoteReporting family under shorter names. install loads both families into maps once, then
 * calls convert for each name pair. A property moves only when the old name exists in the Uptime
 * map and the new name has no non-null value in the RemoteReporting map. A move deletes the old
 * row first and then saves the new one with the old value.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;

import java.util.Map;

/**
 * Moves the remote reporting properties from the Uptime family to the RemoteReporting family.
 */
public class RemoteReportingConfigurationUpdater extends Installer {

    /**
     * These maps are snapshots loaded once in install; convert never refreshes them, so they show
     * the state before any conversion.
     */
    private Map<String, String> uptimeFamilyProperties;
    private Map<String, String> remoteReportingFamilyProperties;

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        uptimeFamilyProperties = getFamilyProperties(ConfigurationProperty.Family.Uptime);
        remoteReportingFamilyProperties = getFamilyProperties(ConfigurationProperty.Family.RemoteReporting);
        convert("remoteReportServerEnabled", "enabled");
        convert("remoteReportServer", "server");
        convert("remoteReportServerPort", "port");
    }

    private Map<String, String> getFamilyProperties(ConfigurationProperty.Family family) {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(family);
        return loader.load(session);
    }

    private void convert(String oldPropertyName, String newPropertyName) {
        if (!shouldConvertProperty(oldPropertyName, newPropertyName)) {
            return;
        }

        // The value is read before the delete so it survives the delete. An old key that is
        // present with a null value still moves, as null.
        String oldValue = uptimeFamilyProperties.get(oldPropertyName);

        deleteOldValue(oldPropertyName);

        saveNewValue(newPropertyName, oldValue);
    }

    private Boolean deleteOldValue(String propertyName) {
        ConfigurationPropertyByFamilyAndNameDeleter deleter = new ConfigurationPropertyByFamilyAndNameDeleter();
        deleter.setFamily(ConfigurationProperty.Family.Uptime);
        deleter.setName(propertyName);
        return deleter.execute(session);
    }

    private void saveNewValue(String newPropertyName, String oldValue) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.RemoteReporting);
        property.setName(newPropertyName);
        property.setValue(oldValue);

        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);
        saver.save(session);
    }

    private boolean shouldConvertProperty(String oldPropertyName, String newPropertyName) {
        // For example, if Uptime holds remoteReportServerPort and RemoteReporting has no port, the
        // property moves. If port already has a value, the old property is left where it is.
        return uptimeFamilyProperties.containsKey(oldPropertyName) && !newPropertyExists(newPropertyName);
    }

    private boolean newPropertyExists(String newProperty) {
        return (remoteReportingFamilyProperties.get(newProperty) != null);
    }
}
