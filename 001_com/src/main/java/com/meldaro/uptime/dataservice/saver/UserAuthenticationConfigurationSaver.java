/*
 * Replaces the whole UserAuth configuration family with the request's values. populate keeps each
 * non-empty parameter twice: as a property to save and as an entry in a plain map. save deletes
 * every stored UserAuth property, inserts the kept ones, and then builds LdapParameters from the
 * same map to decide whether an on-demand sync runs. Because the family is deleted first, a field
 * submitted empty ends up with no stored property at all.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationBackgroundSynchronizer;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyFamilyDeleter;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationConfigurationSaver extends DataServiceSaver {

    private static final Logger logger = LogManager.getLogger(UserAuthenticationConfigurationSaver.class);

    /**
     * Holds the same key/value pairs as propertiesToSave, in the map form that LdapParameters
     * takes.
     */
    private Map<String, String> syncFields = new HashMap<String, String>();
    private Collection<ConfigurationProperty> propertiesToSave = new HashSet<ConfigurationProperty>();

    @Override
    public void populate(Parameters commandElements) {
        Map<String, String> params = commandElements.toMap();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (notBlank(value)) {
                addProperyToSave(key, value);
                syncFields.put(key, value);
            }
        }

    }

    private void addProperyToSave(String key, String value) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.UserAuth);
        property.setName(key);
        property.setValue(value);
        propertiesToSave.add(property);
    }

    @Override
    public void save(Session session) {
        // The delete must come before the insert; in the reverse order it would also remove the
        // newly saved rows.
        deleteOldPropertoes(session);
        saveNewProperties(session);
        runSyncIfNecessary();
    }

    private void runSyncIfNecessary() {
        LdapParameters ldapParameters = new LdapParameters(syncFields);
        if (ldapParameters.shouldRunOnDemandSync()) {
            logger.debug("Running User Authentication Synchronization after having saved new configuration...");
            // Calling run() rather than start() executes the synchronization on the current
            // thread, so save returns only after it finishes.
            Thread synchronizer = new UserAuthenticationBackgroundSynchronizer(ldapParameters);
            synchronizer.run();
        }

    }

    private void deleteOldPropertoes(Session session) {
        ConfigurationPropertyFamilyDeleter deleter = new ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family.UserAuth);
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

    private void saveNewProperties(Session session) {
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(propertiesToSave);
        saver.save(session);
    }

    /**
     * Only the exact empty string counts as blank, so values made only of whitespace are still
     * saved.
     */
    private boolean notBlank(String value) {
        return !"".equals(value);
    }
}
