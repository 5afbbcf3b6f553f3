/*
 * Holds the stored state of one monitored entity (a host by default) and derives a few facts from
 * it on demand. Plain fields carry identity, naming, type and grouping data. The ERDC base can be
 * set from an object, but only its id is kept; the entity group keeps both the object and its id.
 * getStatus calls a HostStatusLoader unless test mode is on, and the Gs* threshold accessors all
 * delegate to the held GlobalScanPreferences. Equality and hashing rest only on hostId.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class UptimeHost {

    private Long hostId;
    /**
     * Defaults to System, so isSystem is true and getHostTypeId returns System's id until a type
     * is set.
     */
    private EntityTypes.SystemType systemType = EntityTypes.SystemType.System;
    private int hostSubtypeId;
    private String hostname;
    private String displayName;
    /**
     * Defaults to 20 when nothing sets it.
     */
    private int numProcsToGet = 20;
    private String description;
    /**
     * Both timestamps start at construction time and change only through their setters.
     */
    private Date createTimestamp = new Date();
    private Date modifyTimestamp = new Date();

    private boolean monitored;
    private EntityGroup entityGroup;
    private Long entityGroupId;
    private Long replicationGroupId;

    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private Long erdcBaseId;

    /**
     * Starts as an empty set, and getMaintenances hands out this live set, so callers adding to it
     * change the host directly.
     */
    private Set<ScheduledMaintenance> maintenances = new HashSet<ScheduledMaintenance>();

    /**
     * Every Gs* accessor reads or writes this object; if it is replaced with null, those accessors
     * throw NullPointerException.
     */
    private GlobalScanPreferences globalScanPreferences = GlobalScanPreferences.getDefault();

    /**
     * When true, getStatus skips the status lookup and answers "OK".
     */
    private boolean testMode;

    public Long getErdcBaseId() {
        return erdcBaseId;
    }

    /**
     * Stores only the base's id, not the object; a null base clears the id.
     */
    public void setErdcBase(ErdcBase erdcBase) {
        if (erdcBase == null) {
            erdcBaseId = null;
        } else {
            erdcBaseId = erdcBase.getErdcBaseId();
        }
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getHostSubtypeId() {
        return hostSubtypeId;
    }

    public void setHostSubtypeId(int hostSubtypeId) {
        this.hostSubtypeId = hostSubtypeId;
    }

    /**
     * Builds a fresh EntitySubTypes on each call and looks up hostSubtypeId there, so the answer
     * follows whatever subtype id is set at call time.
     */
    public boolean isAgent() {
        EntitySubTypes subtypes = new EntitySubTypes();
        return subtypes.getSubTypeById(hostSubtypeId).isAgent();
    }

    public boolean isWmi() {
        EntitySubTypes subtypes = new EntitySubTypes();
        return subtypes.getSubTypeById(hostSubtypeId).isWmi();
    }

    /**
     * Derived from systemType rather than stored, so it always agrees with getSystemType.
     */
    public int getHostTypeId() {
        return systemType.id;
    }

    public void setSystemType(EntityTypes.SystemType systemType) {
        this.systemType = systemType;
    }

    public EntityTypes.SystemType getSystemType() {
        return systemType;
    }

    /**
     * Translates the numeric id through SystemType.getType; this setter and setSystemType
     * overwrite the same field.
     */
    public void setHostTypeId(int hostTypeId) {
        systemType = EntityTypes.SystemType.getType(hostTypeId);
    }

    public int getNumProcsToGet() {
        return numProcsToGet;
    }

    public void setNumProcsToGet(int numProcsToGet) {
        this.numProcsToGet = numProcsToGet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Outside test mode, asks a HostStatusLoader for the status of hostId and returns it. A null
     * answer falls through to "OK", as does every call in test mode.
     */
    public String getStatus() {
        if (!testMode) {
            HostStatusLoader loader = new HostStatusLoader();
            loader.setEntityId(hostId);
            String status = loader.execute();
            if (status != null)
                return status;
        }

        return "OK";
    }

    public Date getCreateTimestamp() {
        return createTimestamp;
    }

    public Date getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setCreateTimestamp(Date oraclecreatetimestamp) {
        this.createTimestamp = oraclecreatetimestamp;
    }

    public void setModifyTimestamp(Date oracletimestamp) {
        this.modifyTimestamp = oracletimestamp;

    }

    public EntityGroup getEntityGroup() {
        return entityGroup;
    }

    /**
     * Keeps the group object and its id in step, and a null group clears both. setEntityGroupId
     * below changes only the id and leaves getEntityGroup as it was.
     */
    public void setEntityGroup(EntityGroup entityGroup) {
        this.entityGroup = entityGroup;
        if (entityGroup != null) {
            entityGroupId = entityGroup.getId();
        } else {
            entityGroupId = null;
        }
    }

    public Long getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public Long getReplicationGroupId() {
        return replicationGroupId;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public String getCustom1() {
        return custom1;
    }
    public String getCustom2() {
        return custom2;
    }
    public String getCustom3() {
        return custom3;
    }
    public String getCustom4() {
        return custom4;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }
    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public GlobalScanPreferences getGlobalScanPreferences() {
        return globalScanPreferences;
    }

    /**
     * Replaces the reference, so the Gs* methods then read and write the new object.
     */
    public void setGlobalScanPreferences(GlobalScanPreferences gsp) {
        this.globalScanPreferences = gsp;
    }


    public boolean isMonitored() {
        return monitored;
    }

    public void setMonitored(boolean monitored) {
        this.monitored = monitored;
    }

    public Set<ScheduledMaintenance> getMaintenances() {
        return maintenances;
    }

    /**
     * Keeps the given set itself, not a copy, so later changes to it show through getMaintenances.
     */
    public void setMaintenances(Set<ScheduledMaintenance> maintenanceSet) {
        this.maintenances = maintenanceSet;
    }

    public void setTestMode(boolean b) {
        testMode = b;
    }

    public boolean isApplication() {
        return systemType == EntityTypes.SystemType.Application;
    }

    public boolean isSystem() {
        return systemType == EntityTypes.SystemType.System;
    }

    public boolean isServiceLevelAgreement() {
        return systemType == EntityTypes.SystemType.ServiceLevelAgreement;
    }

    public boolean isDataCenter() {
        return systemType == EntityTypes.SystemType.DataCenter;
    }

    public boolean isVmwareObject() {
        return systemType == EntityTypes.SystemType.VmwareObject;
    }

    /**
     * True whenever any replication group id is set, whatever its value.
     */
    public boolean isReplicated() {
        return replicationGroupId != null;
    }

    public int getGsCpuCrit() {
        return globalScanPreferences.getCpuCrit();

    }

    /**
     * Writes into the held preferences object, so any other holder of that same object sees the
     * new value.
     */
    public void setGsCpuCrit(int gsCpuCrit) {
        globalScanPreferences.setCpuCrit(gsCpuCrit);
    }

    public int getGsCpuWarn() {
        return globalScanPreferences.getCpuWarn();

    }

    public void setGsCpuWarn(int gsCpuWarn) {
        globalScanPreferences.setCpuWarn(gsCpuWarn);
    }

    public int getGsDiskBusyCrit() {
        return globalScanPreferences.getDiskBusyCrit();

    }

    public void setGsDiskBusyCrit(int gsDiskBusyCrit) {
        globalScanPreferences.setDiskBusyCrit(gsDiskBusyCrit);
    }

    public int getGsDiskBusyWarn() {
        return globalScanPreferences.getDiskBusyWarn();

    }

    public void setGsDiskBusyWarn(int gsDiskBusyWarn) {
        globalScanPreferences.setDiskBusyWarn(gsDiskBusyWarn);
    }

    public int getGsDiskFullCrit() {
        return globalScanPreferences.getDiskFullCrit();

    }

    public void setGsDiskFullCrit(int gsDiskFullCrit) {
        globalScanPreferences.setDiskFullCrit(gsDiskFullCrit);
    }

    public int getGsDiskFullWarn() {
        return globalScanPreferences.getDiskFullWarn();

    }

    public void setGsDiskFullWarn(int gsDiskFullWarn) {
        globalScanPreferences.setDiskFullWarn(gsDiskFullWarn);
    }

    public int getGsSwapCrit() {
        return globalScanPreferences.getSwapCrit();

    }

    public void setGsSwapCrit(int gsSwapCrit) {
        globalScanPreferences.setSwapCrit(gsSwapCrit);
    }

    public int getGsSwapWarn() {
        return globalScanPreferences.getSwapWarn();

    }

    public void setGsSwapWarn(int gsSwapWarn) {
        globalScanPreferences.setSwapWarn(gsSwapWarn);
    }

    @Override
    public String toString() {
        // For id 42 and display name "web01" this gives "host#42=web01"; a host without an id
        // shows "host#null=" followed by its display name.
        return "host#" + getHostId() + "=" + getDisplayName();
    }


    @Override
    public boolean equals(Object obj) {
        // Two hosts without ids count as equal, and a host without an id never equals one that has
        // an id. Otherwise the Long ids are compared by value.
        if (obj instanceof UptimeHost) {
            UptimeHost host = (UptimeHost) obj;
            if (this.getHostId() == null && host.getHostId() == null) {
                return true;
            } else if (this.getHostId() == null) {
                return false;
            }
            return this.getHostId().equals(host.getHostId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: hosts with null ids all hash to 0. Because the hash follows hostId,
        // changing the id of a host already in a HashSet leaves it filed under the old hash.
        if(this.getHostId() != null) {
            return this.getHostId().hashCode();
        }
        return 0;
    }

}
