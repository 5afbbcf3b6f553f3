/*
 * Loads configuration properties as a list through the generic instance list loader, using the
 * configuration property metadata; the family updater uses it to fetch the properties it rewrites.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

public class LegacyConfigurationPropertyListLoader extends InstanceListLoader<ConfigurationProperty> {
    public LegacyConfigurationPropertyListLoader() {
        super(new ConfigurationPropertyMetaData());
    }
}
