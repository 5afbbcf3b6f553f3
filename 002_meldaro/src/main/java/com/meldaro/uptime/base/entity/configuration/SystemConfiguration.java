/*
 * Holds one snapshot of a host's configuration. It carries scalar system facts, seven child lists
 * (CPUs, disks, interfaces, volumes, file systems, VMware and LPAR instances) and four SNMP
 * counters. The add methods link each child back to this object before appending it, while the set
 * methods swap in whole lists, as the populator does after a load. save stamps the current time
 * and the entity id, then hands the object to SystemConfigurationSaver, which writes the row, the
 * children and the host's current-configuration link. update instead hands it to
 * SystemConfigurationUpdatingSaver, which compares it with the stored configuration before writing
 * anything.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.base.Function;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemConfiguration implements Configuration {

    
    /**
     * Id of the owning entity; save copies its argument here and passes the same value to the
     * saver as the host id.
     */
    private Long entityId;
    
    /**
     * Id of this snapshot's row; the saver stamps it on every child row and on the
     * current-configuration link, and the populator loads children by it.
     */
    private java.lang.Long configurationId;
    
    private java.lang.String systemName;

    private java.lang.String domainName;

    private java.lang.String architecture;

    private java.lang.String osVersion;

    private java.lang.Integer cpuCount;

    private java.lang.Long memSize;

    private java.lang.Long pageSize;

    private java.lang.Long swapSize;

    private java.lang.String hostId;

    /**
     * A primitive flag, so it reads false until setLvm is called, unlike the nullable wrapper
     * fields around it.
     */
    private boolean lvm;

    /**
     * Set to the moment of saving by save, and by the updating saver only when it decides to write
     * this object.
     */
    private java.util.Date sampleTime;

    /**
     * The child lists start empty rather than null, so the add methods and the saver's loops work
     * on a fresh object without any setup.
     */
    private List<CPUConfiguration> cpus = new ArrayList<CPUConfiguration>();

    private List<DiskConfiguration> disks = new ArrayList<DiskConfiguration>(); 

    private List<InterfaceConfiguration> interfaces = new ArrayList<InterfaceConfiguration>();

    private List<VolumeConfiguration> volumes = new ArrayList<VolumeConfiguration>();

    private List<FileSystemConfiguration> fileSystems = new ArrayList<FileSystemConfiguration>();

    private String agentVersion = "";
    
    /**
     * The VMware and LPAR instance lists have no add method, so they are filled only by replacing
     * the whole list through their setters.
     */
    private List<EsxInstance> vmwareInstances = new ArrayList<EsxInstance>();

    private Integer vmwareCpuCount;

    private String vmwareVersion;

    /**
     * Another primitive flag, false by default, kept apart from the vmwareInstances list and not
     * derived from it.
     */
    private boolean vmwareInstance;

    private String vmwareUuid;

    private List<LparInstance> lparInstances = new ArrayList<LparInstance>();

    private String lparServer;

    private String lparHostname;

    /**
     * The four SNMP counters are stored as separate fields and are exposed both one by one and
     * bundled through SnmpReferenceData.
     */
    private Long snmpSystemTicks;

    private Long snmpCpuSys;

    private Long snmpCpuUsr;

    private Long snmpCpuWait;

    /**
     * @return the configurationId
     */
    public java.lang.Long getConfigurationId() {
        return configurationId;
    }

    /**
     * @param configurationId the configurationId to set
     */
    public void setConfigurationId(java.lang.Long configurationId) {
        this.configurationId = configurationId;
    }

    /**
     * @return the memSize
     */
    public java.lang.Long getMemSize() {
        return memSize;
    }

    /**
     * @param memsize the memSize to set
     */
    public void setMemSize(java.lang.Long memsize) {
        this.memSize = memsize;
    }

    /**
     * @return the architecture
     */
    public java.lang.String getArchitecture() {
        return architecture;
    }

    /**
     * @param architecture the architecture to set
     */
    public void setArchitecture(java.lang.String architecture) {
        this.architecture = architecture;
    }

    /**
     * @return the cpuCount
     */
    public java.lang.Integer getCpuCount() {
        return cpuCount;
    }

    /**
     * @param cpuCount the cpuCount to set
     */
    public void setCpuCount(java.lang.Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    /**
     * @return the lvm
     */
    public boolean isLvm() {
        return lvm;
    }

    /**
     * @param hasLvm the lvm to set
     */
    public void setLvm(boolean hasLvm) {
        this.lvm = hasLvm;
    }

    /**
     * @return the hostId
     */
    public java.lang.String getHostId() {
        return hostId;
    }

    /**
     * @param hostId the hostId to set
     */
    public void setHostId(java.lang.String hostId) {
        this.hostId = hostId;
    }

    /**
     * @return the domainName
     */
    public java.lang.String getDomainName() {
        return domainName;
    }

    /**
     * @param domainName the domainName to set
     */
    public void setDomainName(java.lang.String domainName) {
        this.domainName = domainName;
    }

    /**
     * @return the osVersion
     */
    public java.lang.String getOsVersion() {
        return osVersion;
    }

    /**
     * @param osVersion the osVersion to set
     */
    public void setOsVersion(java.lang.String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * @return the pageSize
     */
    public java.lang.Long getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(java.lang.Long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the sampleTime
     */
    public java.util.Date getSampleTime() {
        return sampleTime;
    }

    /**
     * @param sampleTime the sampleTime to set
     */
    public void setSampleTime(java.util.Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    /**
     * @return the swapSize
     */
    public java.lang.Long getSwapSize() {
        return swapSize;
    }

    /**
     * @param swapSize the swapSize to set
     */
    public void setSwapSize(java.lang.Long swapSize) {
        this.swapSize = swapSize;
    }

    /**
     * @return the systemName
     */
    public java.lang.String getSystemName() {
        return systemName;
    }

    /**
     * @param systemName the systemName to set
     */
    public void setSystemName(java.lang.String systemName) {
        this.systemName = systemName;
    }

    /**
     * Returns the live list, so anything added through it is part of this configuration and is
     * written by the saver.
     */
    public List<CPUConfiguration> getCpus() {
        return cpus;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setCpus(List<CPUConfiguration> cpus) {
        this.cpus = cpus;
    }

    /**
     * Sets the child's back-reference before appending it, so the child always points at this
     * configuration; addDisk, addInterface, addVolume and addFileSystem follow the same pattern.
     */
    public void addCpu(CPUConfiguration cpu) {
        cpu.setConfiguration(this);
        this.cpus.add(cpu);
    }

    public List<DiskConfiguration> getDisks() {
        return disks;
    }

    public void setDisks(List<DiskConfiguration> disks) {
        this.disks = disks;
    }

    public void addDisk(DiskConfiguration disk) {
        disk.setConfiguration(this);
        this.disks.add(disk);
    }

    public List<InterfaceConfiguration> getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(List<InterfaceConfiguration> interfaces) {
        this.interfaces = interfaces;
    }

    public void addInterface(InterfaceConfiguration iface) {
        iface.setConfiguration(this);
        this.interfaces.add(iface);
    }

    public List<VolumeConfiguration> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<VolumeConfiguration> volumes) {
        this.volumes = volumes;
    }

    public void addVolume(VolumeConfiguration volume) {
         volume.setConfiguration(this);
         this.volumes.add(volume);
    }

    public List<FileSystemConfiguration> getFileSystems() {
        return fileSystems;
    }

    public void setFileSystems(List<FileSystemConfiguration> fileSystems) {
        this.fileSystems = fileSystems;
    }

    public void addFileSystem(FileSystemConfiguration fileSystem) {
        fileSystem.setConfiguration(this);
        this.fileSystems.add(fileSystem);
    }

    public SnmpReferenceData getSnmpReferenceData() {
        // Builds a new holder on each call from the four fields, so setters on the returned object
        // do not change this configuration; null fields stay null.
        SnmpReferenceData result = new SnmpReferenceData();
        result.setCpuSys(snmpCpuSys);
        result.setCpuUsr(snmpCpuUsr);
        result.setCpuWait(snmpCpuWait);
        result.setSystemTicks(snmpSystemTicks);
        return result;
    }

    public void setSnmpReferenceData(SnmpReferenceData snmpReferenceData) {
        // A null argument is ignored, which leaves the previous counters in place rather than
        // clearing them.
        if (snmpReferenceData != null) {
            this.snmpCpuSys = snmpReferenceData.getCpuSys();            
            this.snmpCpuUsr = snmpReferenceData.getCpuUsr();            
            this.snmpCpuWait = snmpReferenceData.getCpuWait();            
            this.snmpSystemTicks = snmpReferenceData.getSystemTicks();            
        }
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setVmwareInstances(List<EsxInstance> instances) {
        this.vmwareInstances = instances;
    }

    /**
     * The saver iterates this list as it is, so it must be non-null before save is called.
     */
    public List<EsxInstance> getVmwareInstances() {
        return vmwareInstances;

    }

    public Integer getVmwareCpuCount() {
        return vmwareCpuCount;
    }

    public void setVmwareCpuCount(Integer vmwareCpuCount) {
        this.vmwareCpuCount = vmwareCpuCount;
    }

    public String getVmwareVersion() {
        return vmwareVersion;
    }

    public void setVmwareVersion(String vmwareVersion) {
        this.vmwareVersion = vmwareVersion;
    }

    public boolean isVmwareInstance() {
        return vmwareInstance;
    }

    public void setVmwareInstance(boolean vmware) {
        this.vmwareInstance = vmware;
    }

    public String getVmwareUuid() {
        return vmwareUuid;
    }

    public void setVmwareUuid(String vmwareUuid) {
        this.vmwareUuid = vmwareUuid;
    }
    
    public void setLparInstances(List<LparInstance> instances) {
        this.lparInstances = instances;
    }

    public List<LparInstance> getLparInstances() {
        return lparInstances;
    }

    public void setLparServer(String value) {
        this.lparServer = value;
    }

    public String getLparServer() {
        return lparServer;
    }

    public String getLparHostname() {
        return lparHostname;
    }

    public void setLparHostname(String lparHostname) {
        this.lparHostname = lparHostname;
    }

    public Long getSnmpCpuSys() {
        return snmpCpuSys;
    }

    public void setSnmpCpuSys(Long snmpCpuSys) {
        this.snmpCpuSys = snmpCpuSys;
    }

    public Long getSnmpCpuUsr() {
        return snmpCpuUsr;
    }

    public void setSnmpCpuUsr(Long snmpCpuUsr) {
        this.snmpCpuUsr = snmpCpuUsr;
    }

    public Long getSnmpCpuWait() {
        return snmpCpuWait;
    }

    public void setSnmpCpuWait(Long snmpCpuWait) {
        this.snmpCpuWait = snmpCpuWait;
    }

    public Long getSnmpSystemTicks() {
        return snmpSystemTicks;
    }

    public void setSnmpSystemTicks(Long snmpSystemTicks) {
        this.snmpSystemTicks = snmpSystemTicks;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getEntityId() {
        return entityId;
    }

	@Override
	public void save(Long entityId, Session session) {
		// The time is stamped here rather than by the caller, so every snapshot written through
		// save carries the moment it was saved.
		this.setSampleTime(new Date());
		this.setEntityId(entityId);
		SystemConfigurationSaver systemConfigSaver = new SystemConfigurationSaver();
		systemConfigSaver.setSystemConfiguration(this);
		// The entity id doubles as the host id under which the saver records this configuration as
		// the current one.
		systemConfigSaver.setHostId(entityId);
		systemConfigSaver.save(session);
	}

	@Override
	public void update(Long entityId, Session session) {
		// Unlike save, this neither stamps the time nor sets the entity id here; the updating
		// saver sets both only when it writes this object.
		SystemConfigurationUpdatingSaver saver = new SystemConfigurationUpdatingSaver();
		saver.setSystemConfiguration(this);
		saver.setHostId(entityId);
		saver.save(session);
	}
	
	/**
	 * Guava function mapping a configuration to its configuration id, for use with Guava's
	 * collection transforms; it dereferences its input, so a null element throws
	 * NullPointerException.
	 */
	public static final Function<SystemConfiguration, Long> ConvertToConfigurationId = new Function<SystemConfiguration, Long>(){
		@Override
		public Long apply(SystemConfiguration from) {
			return from.getConfigurationId();
		}
	};
	
	/**
	 * Same kind of function, but it yields the entity id instead; it is null for an object that
	 * was never saved and never had the id set.
	 */
	public static final Function<SystemConfiguration, Long> ConvertToEntityId = new Function<SystemConfiguration, Long>() {
		@Override
		public Long apply(SystemConfiguration from) {
			return from.getEntityId();
		}
		
	};
}
