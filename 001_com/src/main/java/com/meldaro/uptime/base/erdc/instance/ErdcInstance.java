/*
 * Holds one monitored check: name, flags, target type, host, configuration, current status,
 * parameters and maintenance windows. Host, status and configuration each have a matching id field
 * (entityId, erdcCurrentStatusId, erdcConfigurationId). The object setters keep that id in step,
 * while the id setters change only the id. getParameters merges host, configuration and request
 * values into the held Parameters on every call. scheduleFirstRunNow puts this instance on the
 * shared event queue.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ErdcInstance {
    private Long id;
    private String name;

    private boolean hostCheck;
    private String description;
    private boolean monitored;
    /**
     * Default kept until setTargetType gets a code other than null or 0.
     */
    private ErdcTargetType targetType = ErdcTargetType.System;

    private UptimeHost uptimeHost;

    private ErdcCurrentStatus currentStatus = new ErdcCurrentStatus();
    /**
     * Not filled from the initial status object, so it stays null until setCurrentStatus or
     * setErdcCurrentStatusId assigns it.
     */
    private Long erdcCurrentStatusId;

    private Date createTimestamp = new Date();
    private Date modifyTimestamp = new Date();

    private Parameters parameters = new Parameters();

    private ErdcConfiguration configuration = new ErdcConfiguration();
    private Long erdcConfigurationId;

    private Set<ScheduledMaintenance> maintenances = new HashSet<ScheduledMaintenance>();

    /**
     * Host id copied from uptimeHost by setUptimeHost, or set on its own when only the id is
     * known; getHostId falls back to it.
     */
    private Long entityId;

    public UptimeHost getUptimeHost() {
        return uptimeHost;
    }

    public void setUptimeHost(UptimeHost uptimeHost) {
        this.uptimeHost = uptimeHost;
        // A null host clears entityId too, so getHostId then returns null.
        if (uptimeHost != null) {
            this.entityId = uptimeHost.getHostId();
        } else {
            this.entityId = null;
        }
    }

    public boolean isHostCheck() {
        return hostCheck;
    }

    public void setHostCheck(boolean hostcheck) {
        this.hostCheck = hostcheck;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Parameters getParameters() {
        // The same Parameters object is reused across calls, so when no host object is set no
        // hostname is written and any earlier entry stays.
        if (uptimeHost != null) {
            parameters.put("hostname", uptimeHost.getHostname());
        }
        parameters.put("timeout", String.valueOf(this.getConfiguration().getTimeout()));

        // Request parameters are written last, so one named hostname or timeout replaces the
        // earlier entry if Parameters keeps one value per key.
        for (ErdcRequestParameter param : configuration.getRequestParameters()) {
            parameters.put(param.getParameter().getName(), param.getValue());
        }
        return parameters;
    }

    public void setParameters(Parameters params) {
        this.parameters = params;
    }

    public ErdcCurrentStatus getCurrentStatus() {
        // Stamps this instance's id onto the status on each read, so a status attached before
        // setId was called still gets the right instance id.
        if (currentStatus != null) {
            currentStatus.setInstanceId(this.id);
        }
        return currentStatus;
    }

    public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
        if (currentStatus != null) {
            this.erdcCurrentStatusId = currentStatus.getId();
        } else {
            this.erdcCurrentStatusId = null;
        }
    }

    public Long getErdcCurrentStatusId() {
        return erdcCurrentStatusId;
    }

    public void setErdcCurrentStatusId(Long erdcCurrentStatusId) {
        // Changes only the id; the held currentStatus object is left as it is, so the two can
        // point at different rows.
        this.erdcCurrentStatusId = erdcCurrentStatusId;
    }

    public Long getHostId() {
        // Falls back to the stored entityId when only the id, not the host object, has been set.
        if (uptimeHost == null) {
            return entityId;
        }
        return uptimeHost.getHostId();
    }

    public Integer getTargetType() {
        return this.targetType.getTypeValue();
    }

    public void setTargetType(Integer targetType) {
        // null or 0 keeps the current type, so setTargetType(0) on a new instance leaves
        // ErdcTargetType.System; other codes are mapped by ErdcTargetType.getTargetType.
        if (targetType != null && !targetType.equals(0)) {
            this.targetType = ErdcTargetType.getTargetType(targetType);
        }
    }

    public void setTargetType(ErdcTargetType type) {
        this.targetType = type;
    }

    public ErdcTargetType getTargetTypeEnum() {
        return targetType;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void scheduleFirstRunNow() {
        // The event wraps this instance and is marked to run at once before it is added to the
        // queue returned by EventQueue.getEventQueue.
        ERDCEvent event = new ERDCEvent(new ErdcInstanceWrapper(this));
        event.scheduleNow();
        EventQueue.getEventQueue().add(event);
    }

    public void setConfiguration(ErdcConfiguration erdcConfiguration) {
        // Keeps erdcConfigurationId in step with the object; passing null clears both.
        if (erdcConfiguration != null) {
            this.erdcConfigurationId = erdcConfiguration.getId();
        } else {
            this.erdcConfigurationId = null;
        }
        this.configuration = erdcConfiguration;
    }

    public ErdcConfiguration getConfiguration() {
        return configuration;
    }

    public Long getErdcConfigurationId() {
        return erdcConfigurationId;
    }

    public void setErdcConfigurationId(Long erdcConfigurationId) {
        this.erdcConfigurationId = erdcConfigurationId;
    }

    public Date getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Date createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public Date getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setModifyTimestamp(Date modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    public String getStatus() {
        // Reads the status field directly, without the id stamping done by getCurrentStatus.
        return currentStatus.getCurrentState().getStringState();
    }

    public String getCurrentOuput() {
        return currentStatus.getCurrentOutput();
    }

    public Set<ScheduledMaintenance> getMaintenances() {
        return maintenances;
    }

    public void setMaintenances(Set<ScheduledMaintenance> maintenance) {
        this.maintenances = maintenance;
    }

    public Long getEntityId() {
        return this.entityId;
    }

    public void setEntityId(Long uptimeHostId) {
        this.entityId = uptimeHostId;
    }
}
