/*
 * Upgrade step that loads the configuration properties smtpPassword and
 * vmware.orchestrator.password by name. It replaces each stored value with its PasswordEncrypter
 * encryption and saves the property back; a property that is not found is skipped.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationTable;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class EncryptConfigPasswords extends Installer {
    /**
     * Set at the start of install and used by every helper, so the helpers work only when called
     * from install.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        encryptProperty("smtpPassword");
        encryptProperty("vmware.orchestrator.password");
    }

    private void encryptProperty(String legacyName) {
        ConfigurationProperty property = getProperty(legacyName);
        if (property != null) {
            encryptValue(property);
            save(property);
        }
    }

    private void save(ConfigurationProperty property) {
        InstanceSaverCollection.save(property, session);
    }

    /**
     * The value is read, encrypted and set back on the same object; nothing reaches the database
     * until save runs.
     */
    private void encryptValue(ConfigurationProperty property) {
        String plain = property.getValue();
        PasswordEncrypter encrypter = new PasswordEncrypter();
        String encrypt = encrypter.encrypt(plain);
        property.setValue(encrypt);
    }

    private ConfigurationProperty getProperty(String name) {
        ConfigurationTable metadata = new ConfigurationTable();
        ByNameLoader<ConfigurationProperty> loader = new ByNameLoader<ConfigurationProperty>(metadata);
        loader.setName(name);
        return loader.load(session);
    }

}
