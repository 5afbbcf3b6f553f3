/*
 * Holds one snapshot of a host's configuration. It has scalar system facts, lists of CPU, disk,
 * interface, volume and file system entries, VMware and LPAR details, and four SNMP CPU reference
 * counters. The scalar fields match the columns that SystemConfigurationMetaData declares. Child
 * entries added through the add methods are linked back to this object before they are stored. The
 * SNMP counters are kept as four separate fields and move in and out as one SnmpReferenceData
 * bundle. Getters return the live lists, not copies.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemConfiguration {
    
    /**
     * configurationId is the row key (entity_configuration_id in the metadata), and entityId is
     * the owning entity's id.
     */
    private Long entityId;
    private Long configurationId;
    private String systemName;
    private String domainName;
    private String architecture;
    private String osVersion;
    private Integer cpuCount;
    private Long memSize;
    private Long pageSize;
    private Long swapSize;
    /**
     * hostId is a String stored in the hostid column. It is not the Long host id that the by-host
     * loaders match against entity_configuration_current.
     */
    private String hostId;
    /**
     * lvm and vmwareInstance are primitives, so they read false until set, while the wrapper
     * fields read null.
     */
    private boolean lvm;
    private Date sampleTime;
    
    /**
     * The child lists start empty, not null, so the add methods work on a freshly built object.
     * The set methods replace a list outright and can leave null in its place.
     */
    private List<CPUConfiguration> cpus = new ArrayList<CPUConfiguration>();
    private List<DiskConfiguration> disks = new ArrayList<DiskConfiguration>();
    private List<InterfaceConfiguration> interfaces = new ArrayList<InterfaceConfiguration>();
    private List<VolumeConfiguration> volumes = new ArrayList<VolumeConfiguration>();
    private List<FileSystemConfiguration> fileSystems = new ArrayList<FileSystemConfiguration>();
    
    /**
     * Starts as an empty string rather than null, until setAgentVersion is called.
     */
    private String agentVersion = "";
    /**
     * vmwareInstances and lparInstances also start empty. They have no add method, and their
     * setters do not link entries back to this configuration.
     */
    private List<EsxInstance> vmwareInstances = new ArrayList<EsxInstance>();
    private Integer vmwareCpuCount;
    private String vmwareVersion;
    private boolean vmwareInstance;
    private String vmwareUuid;
    private List<LparInstance> lparInstances = new ArrayList<LparInstance>();
    private String lparServer;
    private String lparHostname;
    
    /**
     * These four raw counters are the mapped columns. getSnmpReferenceData and
     * setSnmpReferenceData move them together as a group.
     */
    private Long snmpSystemTicks;
    private Long snmpCpuSys;
    private Long snmpCpuUsr;
    private Long snmpCpuWait;
    
    public Long getConfigurationId() {
        return configurationId;
    }
    
    public void setConfigurationId(Long id) {
        this.configurationId = id;
    }

    public Long getMemSize() {
        return memSize;
    }

    public void setMemSize(Long memsize) {
        this.memSize = memsize;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public Integer getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    public boolean isLvm() {
        return lvm;
    }

    public void setLvm(boolean hasLvm) {
        this.lvm = hasLvm;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    public Long getSwapSize() {
        return swapSize;
    }

    public void setSwapSize(Long swapSize) {
        this.swapSize = swapSize;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Returns the live list, so adding through it skips the back-reference that addCpu sets.
     */
    public List<CPUConfiguration> getCpus() {
        return cpus;
    }
    
    /**
     * Replacing the list does not call setConfiguration, so entries passed here keep whatever
     * configuration they already pointed to.
     */
    public void setCpus(List<CPUConfiguration> cpus) {
        this.cpus = cpus;
    }
    
    /**
     * The back-reference is set before the add. A null cpu throws a NullPointerException at
     * setConfiguration, and the list is left unchanged.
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
        disks.add(disk);
    }
    
    public List<InterfaceConfiguration> getInterfaces() {
        return interfaces;
    }
    
    public void setInterfaces(List<InterfaceConfiguration> interfaces) {
        this.interfaces = interfaces;
    }

    public void addInterface(InterfaceConfiguration iface) {
        iface.setConfiguration(this);
        interfaces.add(iface);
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

    /**
     * Builds a new SnmpReferenceData on every call, so changing the returned object does not
     * change this configuration. Counters that are unset come through as null.
     */
    public SnmpReferenceData getSnmpReferenceData() {
        SnmpReferenceData result = new SnmpReferenceData();
        result.setCpuSys(snmpCpuSys);
        result.setCpuUsr(snmpCpuUsr);
        result.setCpuWait(snmpCpuWait);
        result.setSystemTicks(snmpSystemTicks);
        return result;
    }
    
    /**
     * A null argument is ignored and leaves the current counters as they are. Otherwise all four
     * fields are overwritten, including with null values from the source.
     */
    public void setSnmpReferenceData(SnmpReferenceData snmpReferenceData) {
        if(snmpReferenceData != null) {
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
        lparServer = value;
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
}
