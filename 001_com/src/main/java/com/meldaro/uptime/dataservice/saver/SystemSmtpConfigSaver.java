/*
 * Stores the six SMTP server properties taken directly from request parameters. The password is
 * encrypted during populate, so the map holds only the encrypted form. Only the no-argument save
 * writes configuration; the Session variants do nothing and deletion is not supported.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class SystemSmtpConfigSaver extends DataServiceSaver {

    private final Map<String, String> properties = new HashMap<String, String>();
    
    public SystemSmtpConfigSaver() {
    }
    
    @Override
	public void populate(Parameters parameters) {
        // Cleared first so a reused saver carries nothing over from an earlier populate.
        properties.clear();
        properties.put("smtpServer", parameters.get("smtpServer"));
        properties.put("smtpPort", parameters.get("smtpPort"));
        properties.put("smtpSender", parameters.get("smtpSender"));
        properties.put("smtpHeloString", parameters.get("smtpHeloString"));
        properties.put("smtpUser", parameters.get("smtpUser"));
        final String plainPassword = parameters.get("smtpPassword");
        final String encryptedPassword = encrypt(plainPassword);
        properties.put("smtpPassword",  encryptedPassword);
    }

    private String encrypt(final String plainPassword) {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        return encrypter.encrypt(plainPassword);
	}

	/**
	 * A new updater is created for each call and writes the whole map for the SMTP server family
	 * at once.
	 */
	private void doConfigUpdate() {
        final ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.SmtpServer);
        updater.updateMap(properties);
    }

    @Override
    public void save() {
        doConfigUpdate();
    }

    /**
     * Callers that pass a Session write nothing; configuration is updated only through save().
     */
    @Override
    public void save(Session session) {
        // No Session required.
    }
    
    @Override
    public void delete() {
        // Not supported.   
    }
    
    @Override
    public void delete(Session session) {
        // Not supported.   
    }
}
