/*
 * Moves the archiver switch from the Uptime configuration family, where it is named
 * enableArchiver, to the Archiver family, where it is named enabled. The guard, read, delete and
 * write run in that order against one session, so the old value is captured before it is removed,
 * and a second run finds Archiver.enabled and does nothing.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;

import java.util.Map;

/**
 * For Archiver turn off/turn on alerts issue
 * turn on, by default, archiver.enabled
 * If archiver was turned off, before upgrading, then honor this.
 * 
 */

public class ArchiverConfigurationUpdater extends Installer{

    @Override
    public void install(Session session) throws Exception {
        // Any existing Archiver.enabled value means the move already happened, so the old Uptime
        // entry is left untouched.
        if(archiverEnabledValueExists(session)){
            return;
        }
        // The read must come before the delete below; the result of the delete is not checked.
        String existingValue = getOldEnabledArchiverValue(session);
        deleteOldValue(session);
        // A missing old value becomes the default true; an old value such as false is carried over
        // unchanged as Archiver.enabled=false.
        if(existingValue==null){
            addDefaultValue(session);
        }else{
            addNewFamilyBasedValue(existingValue, session);
        }        
    }
    
    /**
     * Using ConfigurationFamilyMapLoader to perform this 
     */
    private boolean archiverEnabledValueExists(Session session) {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.Archiver);
        Map<String, String> properties = loader.load(session);
        // A key that is present but mapped to null counts as absent here.
        return properties.get("enabled")!=null;
    }

    private String getOldEnabledArchiverValue(Session session) {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.Uptime);
        Map<String, String> properties = loader.load(session);
        return properties.get("enableArchiver");
    }

    /**
     * Use JdbcExecutor to do this 
     */
    private Boolean deleteOldValue(Session session) {
        ConfigurationPropertyByFamilyAndNameDeleter deleter = new ConfigurationPropertyByFamilyAndNameDeleter();
        deleter.setFamily(ConfigurationProperty.Family.Uptime);
        deleter.setName("enableArchiver");
        return deleter.execute(session);
    }

    private void addDefaultValue(Session session) {
        addNewFamilyBasedValue("true", session);
    }

    private void addNewFamilyBasedValue(String value, Session session) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.Archiver);
        property.setName("enabled");
        property.setValue(value);
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);
        saver.save(session);
    }
    
}
