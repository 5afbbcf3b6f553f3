/*
 * Holds the basic facts about one host: its id, names, status text, process count, monitoring
 * flag, scheduled maintenances and system type. All fields are private and are read and written
 * only through getters and setters that do no validation.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;

import java.util.Set;

public class HostBasicInfo {

    /**
     * This is a boxed Long, so it stays null until setHostId is called.
     */
    private Long hostId;
    private String hostname;
    private String description;
    /**
     * This is an int, so it reads 0 until it is set.
     */
    private int hostNumProcsToGet;
    private String hostStatus;
    private String displayName;
    /**
     * This defaults to false, so a new host reads as not monitored.
     */
    private boolean hostMonitored;

    /**
     * The setter stores the caller's set reference itself and the getter returns that same
     * reference, so a change made through either one is visible to both. It is null until set.
     */
    private Set<ScheduledMaintenance> hostMaintenances;
    /**
     * This stays null until set. The data-center health check in ErdcInstanceWrapperTest depends
     * on it being DataCenter.
     */
    private SystemType systemType;


    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Set<ScheduledMaintenance> getHostMaintenances() {
        return hostMaintenances;
    }

    public void setHostMaintenances(Set<ScheduledMaintenance> hostMaintenances) {
        this.hostMaintenances = hostMaintenances;
    }

    public boolean isHostMonitored() {
        return hostMonitored;
    }

    public void setHostMonitored(boolean hostMonitored) {
        this.hostMonitored = hostMonitored;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHostNumProcsToGet() {
        return hostNumProcsToGet;
    }

    public void setHostNumProcsToGet(int hostNumProcsToGet) {
        this.hostNumProcsToGet = hostNumProcsToGet;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public SystemType getSystemType() {
        return systemType;
    }

    public void setSystemType(SystemType systemType) {
        this.systemType = systemType;
    }

}
