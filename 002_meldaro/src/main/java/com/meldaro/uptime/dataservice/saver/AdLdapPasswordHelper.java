/*
 * Chooses the directory password: the submitted value when the parameters mark it as changed,
 * otherwise the value stored under the user-authentication configuration family.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;

import java.util.Map;

public class AdLdapPasswordHelper {
    public String getPassword(Parameters commandElements) {
        if (commandElements.isPasswordChanged("password")) {
            return commandElements.getString("password");
        }
        return loadPasswordFromDatabase();
    }

    private String loadPasswordFromDatabase() {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
        // The loaded map is cast without type checks; a missing key yields null.
        Map<String, String> dbFields = (Map) loader.load();
        return dbFields.get("password");
    }
}
