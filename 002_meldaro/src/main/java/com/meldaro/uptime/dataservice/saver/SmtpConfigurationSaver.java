/*
 * Writes a starter SMTP configuration from just a server name and a monitor address. save fills a
 * map with fixed values for the other keys and builds the sender from the address. It then passes
 * the whole map to a ConfigurationPropertyUpdater for the SmtpServer family.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class SmtpConfigurationSaver extends DataServiceSaver {
    private String smtpServer;
    private String monitorEmail;

    private final ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.SmtpServer);
    /**
     * Shared by every save of this instance and never cleared, so each save overwrites the same
     * six keys.
     */
    private final Map<String, String> properties = new HashMap<String, String>();

    @Override
    public void populate(Parameters commandElements) {
        smtpServer = commandElements.getString("smtpServer");
        monitorEmail = commandElements.getString("monitorEmail");
    }

    @Override
    public void save(Session session) {
        addPair("smtpServer", smtpServer);
        addPair("smtpPort", "25");
        // The sender takes the form of a quoted display name followed by the monitor address in
        // angle brackets.
        addPair("smtpSender", "\"uptime Monitoring Station\" <"+monitorEmail+">");
        addPair("smtpHeloString", "monitoring.example");
        addPair("smtpUser", "");
        // The password is stored in the encrypted form produced by PasswordEncrypter, the same way
        // SystemSmtpConfigSaver stores it.
        addPair("smtpPassword", getDefaultEncryptedPassword());
        updateProperties(session);
    }

    private String getDefaultEncryptedPassword() {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt("");
    }

    private void updateProperties(Session session) {
        updater.setSession(session);
        updater.updateMap(properties);
    }

    private void addPair(String name, String value) {
        properties.put(name, value);
    }

    @Override
    public String getName() {
        return "CREATE_SMTP_CONFIG";
    }
}
