/*
 * Holds the identifying fields of one ERDC instance row, plus the display name of its entity, as
 * filled in by ErdcInstanceBasicInfoLoader; it has no behavior beyond its getters and setters.
 */
package com.meldaro.uptime.base.event.erdc;

public class ErdcInstanceBasicInfo {
    /**
     * The ids are boxed, but the loader sets them with ResultSet.getLong, so a SQL NULL arrives as
     * 0 rather than null.
     */
    private Long erdcId;
    private String name;
    private boolean monitored;
    private boolean hostCheck;
    /**
     * Filled from the instance's erdc_status_retention_id column.
     */
    private Long currentStatusId;
    private Long entityId;
    private Long configurationId;
    /**
     * Null when the instance has no linked entity, because the loader uses a left join.
     */
    private String entityDisplayName;

    public Long getCurrentStatusId() {
        return currentStatusId;
    }

    public void setCurrentStatusId(Long currentStatusId) {
        this.currentStatusId = currentStatusId;
    }

    public boolean isHostCheck() {
        return hostCheck;
    }

    public void setHostCheck(boolean hostCheck) {
        this.hostCheck = hostCheck;
    }

    public Long getErdcId() {
        return erdcId;
    }

    public void setErdcId(Long erdcId) {
        this.erdcId = erdcId;
    }

    public boolean isMonitored() {
        return monitored;
    }

    public void setMonitored(boolean monitored) {
        this.monitored = monitored;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

    public String getEntityDisplayName() {
        return entityDisplayName;
    }

    public void setEntityDisplayName(String entityDisplayName) {
        this.entityDisplayName = entityDisplayName;
    }
}
