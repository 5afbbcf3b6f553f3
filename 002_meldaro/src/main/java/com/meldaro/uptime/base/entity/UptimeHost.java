/*
 * Holds one monitored entity as a bean for the persistence layer: its identity, names, type and
 * subtype, group and replication links, custom fields, timestamps, maintenance windows and scan
 * thresholds. Type and subtype can be set as enum values or as numeric ids, which the id setters
 * resolve through SystemType and SubType. getStatus is not a field read: unless test mode is on,
 * it runs a database query on every call. The Gs* accessors forward to a GlobalScanPreferences
 * object, and equals and hashCode look only at the host id.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.base.Function;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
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
     * New hosts default to the System type, so isSystem is true until another type is set.
     */
    private SystemType systemType = SystemType.System;
    private SubType subType;
    private String hostname;
    private String displayName;
    private int numProcsToGet = 20;
    private String description;
    /**
     * Both timestamps start at the moment of construction; loading code can overwrite them through
     * the setters.
     */
    private Date createTimestamp = new Date();
    private Date modifyTimestamp = new Date();
    private boolean monitored;
    private EntityGroup entityGroup;
    /**
     * This id is kept beside entityGroup so it can be set without loading the group.
     * setEntityGroup keeps the two in step, but setEntityGroupId changes only the id and leaves
     * entityGroup as it was.
     */
    private Long entityGroupId;
    private Long replicationGroupId;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private Long erdcBaseId;
    private Set<ScheduledMaintenance> maintenances = new HashSet<ScheduledMaintenance>();


    /**
     * The Gs* setters change this object in place rather than replacing it.
     */
    private GlobalScanPreferences globalScanPreferences = GlobalScanPreferences.getDefault();

    public UptimeHost() {
    }

    public Long getErdcBaseId() {
        return erdcBaseId;
    }

    /**
     * Only the base's id is kept, and passing null clears it.
     */
    public void setErdcBase(ErdcBase base) {
        if(base == null) {
            erdcBaseId = null;
        }
        else {
            this.erdcBaseId = base.getErdcBaseId();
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

    /**
     * Returns 0 when no subtype is set; otherwise it returns the subtype's id narrowed to int.
     */
    public int getHostSubtypeId() {
        if(subType != null) {
            return (int)(subType.id);
        }
        else {
            return 0;
        }
    }

    public void setHostSubtypeId(int subTypeId) {
        // Replaces the subtype with whatever SubType.getType returns for this id.
        subType = SubType.getType(subTypeId);
    }

    public void setSystemSubType(SubType subType) {
    	this.subType = subType;
    }
    
    public SubType getSubType() {
        return subType;
    }

    public int getHostTypeId() {
        // This dereferences systemType, so it needs a non-null type; the field starts as System.
        return systemType.id;
    }

    public void setSystemType(SystemType type) {
    	systemType = type;
    }
    
    public SystemType getSystemType() {
    	return systemType;
    }
    
    public void setHostTypeId(int hostTypeId) {
        systemType = SystemType.getType(hostTypeId);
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
     * When true, getStatus skips the database entirely.
     */
    private boolean testMode;
    
    /**
     * @return the host's status, or "OK" in test mode or when none is stored
     */
    public String getStatus() {
        // Each call creates a new HostStatusLoader for hostId and runs its query; nothing is
        // cached, so calling this in a loop costs one query per call.
        if(testMode == false) {
            HostStatusLoader loader = new HostStatusLoader();
            loader.setEntityId(hostId);
            String status = loader.execute();
            
            if(status != null) {
                return status;
            }
        }
        return "OK";
    }

    public Date getCreateTimestamp() {
        return createTimestamp;
    }

    public Date getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setCreateTimestamp(Date createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
    
    public void setModifyTimestamp(Date modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }
    
    public EntityGroup getEntityGroup() {
        return entityGroup;
    }
    
    /**
     * Setting the group also overwrites entityGroupId with the group's id, or sets it to null when
     * the group is null.
     */
    public void setEntityGroup(EntityGroup entityGroup) {
        this.entityGroup = entityGroup;
        if(entityGroup == null) {
            entityGroupId = null;
        }
        else {
            this.entityGroupId = entityGroup.getId();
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
    

    public void setGlobalScanPreferences(GlobalScanPreferences globalScanPreferences) {
        this.globalScanPreferences = globalScanPreferences;
    }

    public boolean isMonitored() {
        return monitored;
    }

    public void setMonitored(boolean monitored) {
        this.monitored = monitored;
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller alter this host.
     */
    public Set<ScheduledMaintenance> getMaintenances() {
        return maintenances;
    }

    public void setMaintenances(Set<ScheduledMaintenance> maintenanceSet) {
        // Stores the caller's set itself, so the host and the caller then share it.
        this.maintenances = maintenanceSet;
    }

    public void setTestMode(boolean b) {
        testMode = b;
    }

    
    /**
     * Each isX test compares systemType by identity with one constant, so at most one of these
     * tests is true for a host.
     */
    public boolean isApplication() {
        return systemType == SystemType.Application;
    }

    public boolean isSystem() {
        return systemType == SystemType.System;
    }

    public boolean isServiceLevelAgreement() {
        return systemType == SystemType.ServiceLevelAgreement;
    }

    public boolean isDataCenter() {
        return systemType == SystemType.DataCenter;
    }

    public boolean isVmwareObject() {
        return systemType == SystemType.VmwareObject;
    }
    
    public boolean isNode() {
        return systemType == SystemType.Node;
    }
    
    public boolean isReplicated() {
        // A host counts as replicated whenever it has any replication group id.
        return replicationGroupId != null;
    }
	
	/**
	 * Each Gs* getter and setter reads or writes the matching threshold on globalScanPreferences.
	 */
	public int getGsCpuCrit() {
		return globalScanPreferences.getCpuCrit();
	}
	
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
	
	public String toString() {
	    // For example, id 42 with display name web01 gives "host#42=web01".
	    return "host#" + getHostId() + "=" + getDisplayName();
	}

    /**
     * Two hosts without ids are equal, and a host without an id never equals one that has an id.
     * Otherwise the ids are compared with Long.equals, so two hosts with id 5 and different names
     * are equal.
     */
    public boolean equals(Object obj) {
        if(obj instanceof UptimeHost) {
            UptimeHost other = (UptimeHost) obj;

            if(this.getHostId() == null && other.getHostId() == null) {
                return true;
            }

            if(this.getHostId() == null) {
                return false;
            }

            return this.getHostId().equals(other.getHostId());
        }

        return false;
    }

    /**
     * Matches equals: all hosts without an id hash to 0.
     */
    public int hashCode() {
        if(this.getHostId() != null) {
            return this.getHostId().hashCode();
        }
        return 0;
    }

	public boolean is(SubType subType) {
		// Compares by identity, so is(null) is true when no subtype is set.
		return this.subType == subType;
	}
	
	/**
	 * Maps a host to its id, for use with Guava transforms.
	 */
	public static final Function<UptimeHost, Long> ExtractEntityIds = new Function<UptimeHost, Long>() {
        public Long apply(UptimeHost from) {
            return from.getHostId();
        }
	};
}
