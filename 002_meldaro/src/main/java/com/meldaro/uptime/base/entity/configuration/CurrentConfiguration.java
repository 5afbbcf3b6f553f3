/*
 * Plain holder of three boxed ids, each null until set: id is the link's own key, and hostId and
 * configurationId are the system and the configuration it joins.
 */
package com.meldaro.uptime.base.entity.configuration;

/**
 * Links a system to its current configuration record.
 */
public class CurrentConfiguration {
    private Long id;
    private Long hostId;
    private Long configurationId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
