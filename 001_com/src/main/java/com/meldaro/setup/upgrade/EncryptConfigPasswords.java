/*
 * Replaces the stored values of two configuration properties, looked up by name, with their
 * PasswordEncrypter output and saves them back. install stores the session in a field before
 * anything else, because the lookup and save helpers read it from there rather than taking it as
 * an argument.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyMetaData;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class EncryptConfigPasswords extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        encryptProperty("smtpPassword");
        encryptProperty("vmware.orchestrator.password");
    }

    private void encryptProperty(String legacyName) {
        ConfigurationProperty property = getProperty(legacyName);
        // A property that is not found is skipped, so installs without that setting go on to the
        // next name.
        if(property != null) {
            encryptValue(property);
            save(property);
        }
    }
    
    private void save(ConfigurationProperty property) {
        InstanceSaverCollection.save(property, session);
    }

    private void encryptValue(ConfigurationProperty property) {
        String plain = property.getValue();
        PasswordEncrypter encrypter = new PasswordEncrypter();
        String encrypt = encrypter.encrypt(plain);
        property.setValue(encrypt);
    }

    /**
     * Loads by name through a ByNameLoader over the configuration property metadata and returns
     * whatever the loader yields, null meaning absent.
     */
    private ConfigurationProperty getProperty(String name) {
        ConfigurationPropertyMetaData metadata = new ConfigurationPropertyMetaData();
        ByNameLoader<ConfigurationProperty> loader =  new ByNameLoader<ConfigurationProperty>(metadata);
        loader.setName(name);
        return loader.load(session);
    }
}
