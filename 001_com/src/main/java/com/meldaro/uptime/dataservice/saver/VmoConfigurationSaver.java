/*
 * Stores the Orchestrator family of configuration properties. populate turns each request value
 * into a string: booleans become "true" or "false", and the port becomes its decimal text. save
 * then fills a map keyed by option name, encrypting the password, and passes that map to one
 * updateMap call. save depends on populate having run first.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty.Family;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.configuration.VmoConfig.VmoConfigOption;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class VmoConfigurationSaver extends DataServiceSaver {

    /**
     * One updater, bound to the Orchestrator family, is created for each saver instance.
     */
    private ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(Family.Orchestrator);
    private String enabled;
    private String hostname;
    private String port;
    private String ssl;
    private String username;
    private String password;
    /**
     * The map is keyed by VmoConfigOption.toString(). addPair overwrites an existing key, so
     * calling save again replaces entries rather than duplicating them.
     */
    private Map<String, String> properties = new HashMap<String, String>();

    @Override
    public void populate(Parameters commandElements) {
        enabled = String.valueOf(commandElements.getBoolean(VmoConfigOption.enabled.toString()));
        hostname = commandElements.getString(VmoConfigOption.hostname.toString());
        port = String.valueOf(commandElements.getInt(VmoConfigOption.port.toString()));
        ssl = String.valueOf(commandElements.getBoolean(VmoConfigOption.ssl.toString()));
        username = commandElements.getString(VmoConfigOption.username.toString());
        password = commandElements.getString(VmoConfigOption.password.toString());
    }

    @Override
    public void save(Session session) {
        addPair(VmoConfigOption.enabled, enabled);
        addPair(VmoConfigOption.hostname, hostname);
        addPair(VmoConfigOption.port, port);
        addPair(VmoConfigOption.ssl, ssl);
        addPair(VmoConfigOption.username, username);
        // The password field holds the request's plain value; it is encrypted only here, at save
        // time.
        addPair(VmoConfigOption.password, encrypt(password));
        updateProperties();
    }

    private String encrypt(String plainPassword) {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt(plainPassword);
    }

    private void updateProperties() {
        updater.updateMap(properties);
    }

    private void addPair(VmoConfigOption option, String value) {
        properties.put(option.toString(), value);
    }

}
