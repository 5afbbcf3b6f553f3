/*
 * Base class for a single stored item of a system configuration. It holds the item's own id, the
 * owning configuration's id, and an optional reference to that configuration.
 */
package com.meldaro.uptime.base.entity.configuration;

public class ConfigurationDataItem {

    private Long id;
    /**
     * This id and the configuration reference below are set separately, and nothing here keeps the
     * two in step.
     */
    private Long configurationId;
    private SystemConfiguration configuration;

    public ConfigurationDataItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SystemConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(SystemConfiguration configuration) {
        this.configuration = configuration;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

}
