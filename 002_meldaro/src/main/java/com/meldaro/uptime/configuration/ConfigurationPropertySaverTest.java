/*
 * Regression tests that saving an SMTP server property stores exactly one row and refreshes the
 * in-memory SMTP parameters. Both tests assume the test session starts with no SmtpServer rows and
 * no SMTP parameters.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.util.List;
import java.util.Map;

public class ConfigurationPropertySaverTest extends RegressionTestBase {

    public void testSaverSaves() {
        List<ConfigurationProperty> properties = getSmtpProperties();
        assertNotNull(properties);
        assertEquals(0, properties.size());

        ConfigurationProperty property = getSmtpConfigurationProperty();

        saveProperty(property);

        properties = getSmtpProperties();
        assertNotNull(properties);
        assertEquals(1, properties.size());

        // The single loaded row must match the saved family, name and value.
        ConfigurationProperty returned = properties.get(0);
        assertEquals(property.getFamily(), returned.getFamily());
        assertEquals(property.getName(), returned.getName());
        assertEquals(property.getValue(), returned.getValue());
    }

    public void testSaverUpdatesConfig() {
        List<ConfigurationProperty> properties = getSmtpProperties();
        assertNotNull(properties);
        assertEquals(0, properties.size());

        // Before the save the loaded configuration has no SMTP parameters.
        Map<String,String> smtpParameters = Uptime.getSmtpParameters();
        assertNotNull(smtpParameters);
        assertEquals(0, smtpParameters.size());

        ConfigurationProperty property = getSmtpConfigurationProperty();
        saveProperty(property);

        // Read again after the save without reloading here, so a new entry shows that the saver
        // reloaded the configuration.
        smtpParameters = Uptime.getSmtpParameters();
        assertNotNull(smtpParameters);
        assertEquals(1, smtpParameters.size());

        assertTrue(smtpParameters.containsKey(property.getName()));
        String parameter = smtpParameters.get(property.getName());
        assertNotNull(parameter);
        assertEquals(property.getValue(), parameter);
    }

    private List<ConfigurationProperty> getSmtpProperties() {
        ConfigurationPropertyListLoader loader =
                new ConfigurationPropertyListLoader(ConfigurationProperty.Family.SmtpServer);
        // Runs against the base class's session, the same one the saves use.
        return (List) loader.execute(session);
    }

    private ConfigurationProperty getSmtpConfigurationProperty() {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.SmtpServer);
        property.setName("smtpServer");
        // Fixed test value compared after the save in both tests.
        property.setValue("mail.example");
        return property;
    }

    private void saveProperty(ConfigurationProperty property) {
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(property);

        // Saves through the shared session without an updater, so no existing-row lookup happens.
        saver.save(session);
    }

}
