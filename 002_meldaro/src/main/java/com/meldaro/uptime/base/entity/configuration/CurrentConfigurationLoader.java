/*
 * Lists the system configurations that some host currently points to. It extends the generic list
 * loader over entity_configuration with an inner join on entity_configuration_current, so any
 * configuration not referenced from that table is dropped.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceListLoader;

public class CurrentConfigurationLoader extends InstanceListLoader<SystemConfiguration> {
    public CurrentConfigurationLoader() {
        super(new EntityConfigurationTable());
    }

    @Override
    protected String getJoins() {
        return " INNER JOIN entity_configuration_current c ON entity_configuration.entity_configuration_id = c.configuration_id ";
    }
}
