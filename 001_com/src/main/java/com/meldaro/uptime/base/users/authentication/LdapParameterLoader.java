/*
 * Reads every configuration property of the UserAuth family through the given database session and
 * wraps the resulting key/value map in an LdapParameters instance.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Map;

public class LdapParameterLoader extends Loader<LdapParameters> {

    @Override
    public LdapParameters load(Session session) {
        ConfigurationFamilyMapLoader configMapLoader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
        Map<String, String> dbFields = configMapLoader.load(session);
        // The map is handed over directly, so LdapParameters reads settings by these raw keys.
        LdapParameters ldapParameters = new LdapParameters(dbFields);
        return ldapParameters;
    }
}
