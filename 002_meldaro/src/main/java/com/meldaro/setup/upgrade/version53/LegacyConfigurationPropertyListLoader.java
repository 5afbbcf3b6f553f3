/*
 * Defines a list loader bound to ConfigurationTable, so running it yields every
 * ConfigurationProperty row from the configuration table, with no family or name filter.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationTable;
import com.meldaro.uptime.database.InstanceListLoader;

/**
 * Loads all Configuration properties from the configuration table.
 *
 */
public class LegacyConfigurationPropertyListLoader extends InstanceListLoader<ConfigurationProperty> {

    public LegacyConfigurationPropertyListLoader() {
        super(new ConfigurationTable());
    }
}
