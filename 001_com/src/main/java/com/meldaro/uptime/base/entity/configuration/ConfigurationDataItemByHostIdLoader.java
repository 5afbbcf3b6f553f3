/*
 * Loads the configuration items of type T that belong to a host's current configuration. It first
 * looks up the host's current configuration, then runs the inherited cascading load, filtered on
 * entity_configuration_id. Call setHostId before execute.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationDataItemByHostIdLoader<T> extends CascadingLoader<T> {

    private Long hostId;

    public ConfigurationDataItemByHostIdLoader(TableMetaData instanceMetaData) {
        super(instanceMetaData);
        // Rows are chosen by the configuration id column, and the matching id is supplied later in
        // execute.
        super.setDependentColumn("entity_configuration_id");
    }

    @Override
    public List<T> execute() {
        CurrentConfiguration current = getCurrentConfiguration(hostId);
        // A host with no current configuration gets an empty list, not an error.
        if (current == null)
            return new ArrayList<T>();
        // The dependent id must be set before the inherited execute runs, since the inherited
        // execute filters on it.
        super.setDependentId(current.getConfigurationId());
        return super.execute();
    }

    /**
     * Runs a separate lookup each time, so every execute call reads the host's latest current
     * configuration.
     */
    private CurrentConfiguration getCurrentConfiguration(Long hostId) {
        CurrentConfigurationByHostIdLoader currentLoader = new CurrentConfigurationByHostIdLoader();
        currentLoader.setHostId(hostId);
        return currentLoader.execute();
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }


}
