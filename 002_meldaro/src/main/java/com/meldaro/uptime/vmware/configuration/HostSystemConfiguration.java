/*
 * Holds a host system's configuration: hardware figures, product version and build, DNS names, and
 * power, connection and maintenance state. It also derives display values from these. Maintenance
 * overrides power, so getPowerState reports InMaintenance while the maintenance state is set, yet
 * getPowerStateString still returns the stored power state. Until they are set, the three states
 * default to Unknown, Unset and NotInMaintenance, and every other field is null.
 * getVmwarePropertyMetaDataSet supplies the metadata that maps each field to the VMware property
 * and converter that fill it.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.update.hostname.HostnameUpdater;

public class HostSystemConfiguration extends VmwareConfiguration { 
   
    private String uuid;
    private Long cpuMhz;
    /**
     * Held in kilobytes, because hardware.memorySize passes through BytesProperty.
     */
    private Long memorySize;
    private Long cpuCoreCount;   
    private Long cpuThreadCount;
    private Long processorSockets;
    private String processorType;
    private String version;   
    private String build;
    private String esxName;
    private String domainName;
    private String hostname;
    private HostSystemPowerState powerState = HostSystemPowerState.Unknown;
    private HostSystemConnectionState connectionState = HostSystemConnectionState.Unset;
    private HostSystemMaintenanceState maintenanceState = HostSystemMaintenanceState.NotInMaintenance;
    
    public HostSystemPowerState getPowerState() {
        // Maintenance takes precedence, so a powered-on host in maintenance reports InMaintenance.
        if(isInMaintenance()) {
            return HostSystemPowerState.InMaintenance;
        }       
        return powerState;
    }

    public void setPowerState(HostSystemPowerState powerState) {
        this.powerState = powerState;
    }
    
    public void setPowerStateString(String powerStateString) {
        // valueOf needs the exact constant name, such as "StandBy". Any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        this.powerState = HostSystemPowerState.valueOf(powerStateString);        
    }
    
    public String getPowerStateString() {
        // Returns the stored state without the maintenance override, so it can differ from
        // getPowerState.
        return this.powerState.toString();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCpuMhz(Long cpuMhz) {
        this.cpuMhz = cpuMhz;
    }
    
    public Long getCpuMhz() {
        return cpuMhz;
    }
    
    public Long getMemorySize() {         
        return memorySize;
    }

    public void setMemorySize(Long memorySize) {
        this.memorySize = memorySize;
    }    
    
    public Long getCpuCoreCount() {
        return cpuCoreCount;
    }

    public void setCpuCoreCount(Long cpuCoreCount) {
        this.cpuCoreCount = cpuCoreCount;
    }
    
    public Long getCpuThreadCount() {
		return cpuThreadCount;
	}

	public void setCpuThreadCount(Long cpuThreadCount) {
		this.cpuThreadCount = cpuThreadCount;
	}
	
    public Long getCpuMhzTotal() {
    	// If either part is missing the result is null. Otherwise it is cores times per-core
    	// speed, so 8 cores at 2400 give 19200; thread count plays no part.
    	if(cpuCoreCount == null || cpuMhz == null) return null;
    	return cpuCoreCount * cpuMhz;
    }   

    public void setInMaintenance(boolean inMaintenance) {
        // Maps the boolean flag onto the two-valued maintenance state that isInMaintenance and
        // getPowerState read.
        if(inMaintenance) {
            this.maintenanceState = HostSystemMaintenanceState.InMaintenance;            
        }
        else { 
            this.maintenanceState = HostSystemMaintenanceState.NotInMaintenance;
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }
    public boolean isInMaintenance() {
        return maintenanceState == HostSystemMaintenanceState.InMaintenance;
    }

    /**
     * The metadata registers this field under the name inMaintenanceState, which matches this
     * setter and getter pair.
     */
    public void setInMaintenanceState(HostSystemMaintenanceState maintenanceState) {
        this.maintenanceState = maintenanceState;        
    }

    public HostSystemMaintenanceState getInMaintenanceState() {
        return maintenanceState;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new HostSystemConfigurationPropertyMetaData();
    }
    
    /**
     * Joins whichever parts are present and trims the leading space left when only the build is
     * set. Version "ESXi 6.0" with build "123" gives "ESXi 6.0 build-123", build alone gives
     * "build-123", and neither gives an empty string.
     */
    public String getFullProductName() {
        String fullName ="";
        if(version != null) fullName += version;
        if(build != null) fullName += " build-" + build;
        return fullName.trim();
    }
    
    public String getFullDomainName() {
        // Delegates joining the short hostname and domain name to
        // HostnameUpdater.makeFullHostSystemHostname.
        return HostnameUpdater.makeFullHostSystemHostname(hostname, domainName);
    }

    public Long getProcessorSockets() {
        return processorSockets;
    }

    public void setProcessorSockets(Long processorSockets) {
        this.processorSockets = processorSockets;
    }

    public String getProcessorType() {
        return processorType;
    }

    public void setProcessorType(String processorType) {
        this.processorType = processorType;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    
    public String getDomainName() {
        return domainName;
    }
    
    public void setEsxName(String esxName) {
		this.esxName = esxName;
	}
    
    public String getEsxName() {
		return esxName;
	}

    public void setHostname(String hostname) {
    	this.hostname = hostname;
    }

    public String getHostname() {
    	return hostname;
    }

	public void setConnectionState(HostSystemConnectionState connectionState) {
		this.connectionState = connectionState;
	}
	
	public void setConnectionStateString(String connectionStateString) {
        // Follows the same valueOf rules as setPowerStateString: only an exact constant name is
        // accepted.
        this.connectionState = HostSystemConnectionState.valueOf(connectionStateString);        
    }

	public HostSystemConnectionState getConnectionState() {		
		return connectionState;
	}
	
	public String getConnectionStateString() {
		return this.connectionState.toString();
	}
	
}
