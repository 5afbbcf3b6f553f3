/*
 * Gives a family to each stored configuration property that has none, chosen by the prefix of its
 * name, and saves the whole list back. For the user-auth and orchestrator prefixes it also strips
 * the prefix from the name. Properties that already have a family are left as they are.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ConfigurationPropertyFamilyUpdater extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        List<ConfigurationProperty> properties = getProperties();
        updateFamiliesOn(properties);
        save(properties);
    }

    private void save(List<ConfigurationProperty> properties) {
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(properties);
        saver.save(this.session);
    }

    /**
     * Prefixes are tested in order and the first match wins. For example, userAuth_timeout becomes
     * family UserAuth with the name timeout, and vmware.orchestrator.host becomes Orchestrator
     * with the name host. A name starting with smtp or globalscan.custom.tab. keeps its full name,
     * and any other name goes to Uptime.
     */
    private void updateFamiliesOn(List<ConfigurationProperty> properties) {
        String smtp = "smtp";
        String orchestrator = "vmware.orchestrator.";
        String userAuth = "userAuth_";
        String globalScanCustomTabs = "globalscan.custom.tab.";
        for (ConfigurationProperty property : properties) {
            ConfigurationProperty.Family oldFamily = property.getFamily();
            // Only properties without a family are changed, so a rerun does not strip a prefix a
            // second time.
            if(oldFamily == null) {
                String name = property.getName();
                if (name.startsWith(smtp)) {
                    property.setFamily(ConfigurationProperty.Family.SmtpServer);
                } else if (name.startsWith(userAuth)) {
                    property.setFamily(ConfigurationProperty.Family.UserAuth);
                    property.setName(name.substring(userAuth.length()));
                } else if (name.startsWith(orchestrator)) {
                    property.setFamily(ConfigurationProperty.Family.Orchestrator);
                    property.setName(name.substring(orchestrator.length()));
                } else if (name.startsWith(globalScanCustomTabs)) {
                    property.setFamily(ConfigurationProperty.Family.GlobalScan);
                } else {
                    property.setFamily(ConfigurationProperty.Family.Uptime);
                }
            }
        }
    }

    private List<ConfigurationProperty> getProperties() {
        LegacyConfigurationPropertyListLoader loader = new LegacyConfigurationPropertyListLoader();
        loader.setConnectorFromSession(this.session);
        // The raw cast turns the loader's result into the property list the saver takes.
        return (List) loader.execute();
    }
}
