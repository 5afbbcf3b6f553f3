/*
 * Collects global connection defaults for agent, WMI or SNMP elements from request parameters into
 * a key/value map, then writes that map as configuration properties of the PerformanceConnection
 * family. populate uses the connection parameter to decide which keys to fill. Passwords go
 * through getPassword, which keeps the stored global credential unless the request marks the
 * password as changed, and each password is encrypted before it is stored. save must run after
 * populate, because it writes only what populate put in the map.
 */
package com.meldaro.uptime.dataservice.saver;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.OrderedSubtypeInputsBySubtypeLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalElementSettingsSaver extends DataServiceSaver {

    /**
     * Maps property name to value and is filled by populate, then written as a whole by save; the
     * keys are the request parameter names, and entries accumulate if populate is called more than
     * once.
     */
    private final Map<String, String> properties = new HashMap<String, String>();

    @Override
    /**
     * @see com.meldaro.uptime.dataservice.saver.DataServiceSaver#populate(com.meldaro.uptime.base.util.Parameters)
     */
    public void populate(final Parameters userInput) {
        final String connection = userInput.get("connection");
        // Connection types are matched without regard to case, so "SNMP" and "snmp" both take the
        // SNMP branch; any other value, or no connection parameter, leaves the map unchanged.
        if ("agent".equalsIgnoreCase(connection)) {
            properties.put("agent_port", userInput.get("agent_port"));
            properties.put("agent_use_ssl", userInput.get("agent_use_ssl"));
        }
        if ("wmi".equalsIgnoreCase(connection)) {
            properties.put("wmi_domain", userInput.get("wmi_domain"));
            final String username = userInput.get("wmi_username");
            properties.put("wmi_username", username);
            // For example, when wmi_password is not marked as changed, the password on the global
            // WMI login is read back, or the empty string if there is none, so the existing value
            // is stored again, encrypted.
            String plainPassword = getPassword(userInput, "wmi_password", "wmi");
            properties.put("wmi_password", encrypt(plainPassword));
        }
        if ("snmp".equalsIgnoreCase(connection)) {
            populateOnNetworkSubtypeInput(userInput);

        }
    }

    private void populateOnNetworkSubtypeInput(final Parameters userInput) {
        // Only inputs defined for the NetworkDevice subtype are considered, and of those only the
        // ones present in the request are stored; names outside that list are ignored even if
        // sent.
        final Collection<String> networkSubtypeInputNames = getNetworkSubtypeInputNames();
        for (final String name : networkSubtypeInputNames) {
            if (userInput.containsKey(name)) {
                acceptUserInput(name, userInput);
            }
        }
    }

    private void acceptUserInput(final String name, final Parameters userInput) {
        // The two SNMP password inputs are resolved and encrypted the same way as the WMI
        // password; every other network input is copied as given.
        if (isSnmpPasswordParameter(name)) {
            String plainPassword = getPassword(userInput, name, "snmp");
            properties.put(name, encrypt(plainPassword));
        } else {
            properties.put(name, userInput.get(name));
        }
    }


    private Collection<String> getNetworkSubtypeInputNames() {
        // Loads the NetworkDevice subtype inputs and maps each to its name; Collections2.transform
        // returns a view that applies the function as it is iterated, so names are read during the
        // loop in populateOnNetworkSubtypeInput.
        final OrderedSubtypeInputsBySubtypeLoader loader = new OrderedSubtypeInputsBySubtypeLoader();
        loader.setSubType(EntitySubTypes.SubType.NetworkDevice);
        List<EntitySubtypeInput> subtypeInputs = (List) loader.load();
        return Collections2.transform(subtypeInputs, getNameFromSubtype());
    }

    private Function<EntitySubtypeInput, String> getNameFromSubtype() {
        return new Function<EntitySubtypeInput, String>() {

            @Override
            public String apply(final EntitySubtypeInput input) {
                return input.getName();
            }
        };
    }

    /**
     * Returns the submitted value when the request marks the parameter as changed, otherwise the
     * currently stored global value for the given connection type.
     */
    private String getPassword(final Parameters input, final String paramName, final String connection) {
        if (input.isPasswordChanged(paramName)) {
            return input.get(paramName);
        } else {
            return getConfiguredPassword(paramName, connection);
        }
    }

    /**
     * The connection argument is compared case-sensitively, which matches because callers pass the
     * lowercase literals "wmi" and "snmp"; an SNMP name that is not a password parameter falls
     * through to null.
     */
    private String getConfiguredPassword(final String paramName, final String connection) {
        if ("wmi".equals(connection)) {
            return getConfiguredWmiPassword();
        }
        if ("snmp".equals(connection) && isSnmpPasswordParameter(paramName)) {
            return getConfiguredSnmpPassword(paramName);
        }

        return null;
    }

    private boolean isSnmpPasswordParameter(final String paramName) {
        return "snmp_auth_password".equals(paramName) || "snmp_privacy_password".equals(paramName);
    }

    private String getConfiguredSnmpPassword(final String paramName) {
        // With no global SNMP connection configured, the stored password counts as the empty
        // string.
        final SnmpConnectionDefinition credentialsSettings = Uptime.getGlobalSnmpConnection();
        if (credentialsSettings == null) {
            return "";
        }
        // Any parameter name other than snmp_auth_password yields the privacy password.
        if ("snmp_auth_password".equals(paramName)) {
            return credentialsSettings.authPassword;
        } else {
            return credentialsSettings.privacyPassword;
        }

    }

    private String getConfiguredWmiPassword() {
        final WmiLogin globalWmiConnection = Uptime.getGlobalWmiConnection();
        if (globalWmiConnection == null) {
            return "";
        }
        return globalWmiConnection.getPassword();
    }

    @Override
    /**
     * @see com.meldaro.uptime.dataservice.saver.DataServiceSaver#save(com.meldaro.uptime.database.Session)
     */
    public void save(final Session session) {
        // Writes every collected entry under the PerformanceConnection family through the caller's
        // session.
        final ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(
                ConfigurationProperty.Family.PerformanceConnection);
        updater.setSession(session);
        updater.updateMap(properties);
    }

    /**
     * A new PasswordEncrypter is created on each call; both WMI and SNMP passwords pass through
     * here before they enter the map.
     */
    private String encrypt(final String plainPassword) {
        final PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt(plainPassword);
    }

    /**
     * @see com.meldaro.uptime.dataservice.DataService#getName()
     */
    @Override
    public String getName() {
        return "SAVE_GLOBAL_ELEMENT_SETTINGS";
    }

}
