package com.meldaro.uptime.dataservice.query;

/**
 * One entity that can be put into an entity view: its id, names and the data center (or, if
 * none, entity group) that holds it.
 */
public class EntityViewEntityItem {

    /**
     * A Long, so an item whose id was never set reports null rather than 0; every field stays null
     * until its setter runs.
     */
    private Long entityId;
    private String displayName;
    private String hostname;
    private String containerName;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }
}
