/*
 * Saves all SMTP settings sent in a request into the SmtpServer configuration family. populate
 * copies the lowercase request keys into a map under the stored property names and encrypts the
 * password. save hands that map to a new ConfigurationPropertyUpdater.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class SystemSmtpConfigSaver extends DataServiceSaver {
    private final Map<String, String> properties = new HashMap<String, String>();

    @Override
    public void populate(Parameters commandElements) {
        // Clearing first means a reused instance carries no values from an earlier request.
        properties.clear();
        properties.put("smtpServer", commandElements.get("smtpserver"));
        properties.put("smtpPort", commandElements.get("smtpport"));
        properties.put("smtpSender", commandElements.get("smtpsender"));
        properties.put("smtpHeloString", commandElements.get("smtphelostring"));
        properties.put("smtpUser", commandElements.get("smtpuser"));
        // An unchanged password is taken from the current SMTP parameters and goes through encrypt
        // just like a newly entered one.
        String plainPassword = getPassword(commandElements);
        properties.put("smtpPassword", encrypt(plainPassword));
    }

    private String getPassword(Parameters commandElements) {
        // Only a changed password is read from the request. Otherwise the value held under
        // smtpPassword in the current configuration is returned.
        if (commandElements.isPasswordChanged("smtppassword")) {
            return commandElements.getString("smtppassword");
        }
        Map<String, String> mailConfig = Uptime.getSmtpParameters();
        return mailConfig.get("smtpPassword");
    }

    private String encrypt(String plainPassword) {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt(plainPassword);
    }

    private void doConfigUpdate(Session session) {
        ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.SmtpServer);
        updater.setSession(session);
        updater.updateMap(properties);
    }
    @Override
    public void save(Session session) {
        doConfigUpdate(session);
    }

    @Override
    public String getName() {
        return "SAVE_SYSTEM_SMTP_CONFIG_PROPERTIES";
    }
}
