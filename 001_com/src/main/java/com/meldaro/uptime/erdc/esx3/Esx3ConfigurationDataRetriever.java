/*
 * Builds a SystemConfiguration describing an ESX host. retrieve opens a session on the holder's
 * Esx3Communicator, has an Esx3ConfigurationDataCollector gather host properties, the disk list
 * and the VM list, and maps them into CPU, interface, disk, file system and VM entries. The
 * session is closed in finally. Host and VM data arrive as maps keyed by dotted property paths,
 * read through asString, asInteger and asLong, which return null for absent or unparsable values.
 * The communicator is kept in a field that each retrieve call overwrites and populateFileSystems
 * reads, so the populate steps depend on the session opened by the current call.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.esx3.collector.Esx3ConfigurationDataCollector;
import com.meldaro.uptime.erdc.performance.FSData;
import com.vmware.vim25.ArrayOfPhysicalNic;
import com.vmware.vim25.PhysicalNic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Esx3ConfigurationDataRetriever extends ConfigurationDataRetriever {
    /**
     * Set at the start of retrieve; populateFileSystems reads file systems straight from it rather
     * than from the collector.
     */
    private Esx3Communicator communicator;

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        communicator = agentHolder.getEsx3Communicator();
        try {
            communicator.openSession();
            Esx3ConfigurationDataCollector collector = new Esx3ConfigurationDataCollector();
            collector.setCommunicator(communicator);
            collector.collectAllConfigurationData();
            // Mapping runs inside the try, so the session is still open when populateFileSystems
            // queries the communicator.
            SystemConfiguration configuration = populateConfiguration(collector);
            return configuration;
        } finally {
            // Closes the session even when collecting or mapping throws; the exception still
            // propagates to the caller.
            communicator.closeSession();
        }
    }

    /**
     * populateBase creates the configuration object; each later step only adds to it.
     */
    private SystemConfiguration populateConfiguration(Esx3ConfigurationDataCollector collector) {
        Map<String, Object> hostProps = collector.getEsxProperties();
        SystemConfiguration config = populateBase(hostProps);
        populateCPUs(hostProps, config);
        populateNics(hostProps, config);
        populateDisks(collector, config);
        populateFileSystems(config);
        populateVmwareInstances(collector, config);
        return config;
    }

    private void populateFileSystems(SystemConfiguration config) {
        FSData[] fsData = communicator.getFileSystems();
        for (FSData data : fsData) {
            FileSystemConfiguration fileSystem = new FileSystemConfiguration();
            fileSystem.setMount(data.mount);
            fileSystem.setDevice(data.filesystem);
            config.addFileSystem(fileSystem);
        }
    }

    private void populateVmwareInstances(Esx3ConfigurationDataCollector collector, SystemConfiguration config) {
        List<EsxInstance> instancesList = new ArrayList<EsxInstance>();
        List<Map<String,Object>> instancesMap = collector.getVmInstances();
        // Each VM map becomes one EsxInstance, in the collector's order; a missing key leaves that
        // field null.
        for (Map<String, Object> map : instancesMap) {
            EsxInstance instanceToAdd = new EsxInstance();
            instanceToAdd.setDisplayName(asString(map, "config.name"));
            instanceToAdd.setGuestOs(asString(map, "config.guestFullName"));
            instanceToAdd.setIp(asString(map, "summary.guest.ipAddress"));
            instanceToAdd.setOn(isVMOn(map));
            instanceToAdd.setUuid(asString(map, "summary.config.uuid"));
            instancesList.add(instanceToAdd);
        }
        config.setVmwareInstances(instancesList);
    }

    private boolean isVMOn(Map<String, Object> map) {
        // Only the exact string "poweredOn" counts as on; any other power state yields false.
        String state = map.get("runtime.powerState").toString();
        boolean on = false;
        if ("poweredOn".equals(state)) {
            on = true;
        }
        return on;
    }

    private void populateDisks(Esx3ConfigurationDataCollector collector, SystemConfiguration config) {
        List<String> disks = collector.getDiskList();
        for (String diskName : disks) {
            DiskConfiguration diskToAdd = new DiskConfiguration();
            // Windows volumes are left blank, and the same disk name serves as both the SysV and
            // the BSD name.
            diskToAdd.setWindowsVolumes("");
            diskToAdd.setSysVName(diskName);
            diskToAdd.setBsdName(diskName);
            config.addDisk(diskToAdd);
        }
    }

    private String getHostName(Map<String, Object> hostProps) {
        return asString(hostProps, "summary.config.name");
    }

    private void populateNics(Map<String, Object> hostProps, SystemConfiguration config) {
        // The value under config.network.pnic is cast to ArrayOfPhysicalNic; each NIC becomes an
        // interface named after its device, with its driver as the description.
        ArrayOfPhysicalNic nics = (ArrayOfPhysicalNic) hostProps.get("config.network.pnic");
        PhysicalNic[] nicArray = nics.getPhysicalNic();
        for (PhysicalNic nic : nicArray) {
            InterfaceConfiguration iface = new InterfaceConfiguration();
            iface.setDescription(nic.getDriver());
            iface.setInterfaceName(nic.getDevice());
            config.addInterface(iface);
        }
    }

    private SystemConfiguration populateBase(Map<String, Object> hostProps) {
        SystemConfiguration config = new SystemConfiguration();
        config.setSystemName(getHostName(hostProps));
        config.setDomainName(asString(hostProps, "config.network.dnsConfig.domainName"));
        // The product full name fills both architecture and OS version.
        config.setArchitecture(asString(hostProps, "summary.config.product.fullName"));
        config.setOsVersion(asString(hostProps, "summary.config.product.fullName"));
        Integer numCpuCores = asInteger(hostProps, "summary.hardware.numCpuCores");
        config.setCpuCount(numCpuCores);
        Long memoryBytes = asLong(hostProps, "summary.hardware.memorySize");
        // Bytes become kilobytes by integer division, e.g. 4294967296 bytes gives 4194304 KB, and
        // 1500 bytes gives 1, with the remainder dropped.
        Long memoryKbytes = memoryBytes / 1024;
        config.setMemSize(memoryKbytes);
        Integer cpuPkgs = asInteger(hostProps, "summary.hardware.numCpuPkgs");
        config.setVmwareCpuCount(cpuPkgs);
        String serverType = asString(hostProps, "summary.config.product.productLineId");
        String dottedVersion = asString(hostProps, "summary.config.product.version");
        // Joins product line and version with a space, e.g. "esx" and "3.0.1" become "esx 3.0.1".
        config.setVmwareVersion(serverType + " " + dottedVersion);
        // Marks this entry as the host itself, not a virtual machine.
        config.setVmwareInstance(false);
        config.setVmwareUuid(asString(hostProps, "hardware.systemInfo.uuid"));
        return config;
    }

    private void populateCPUs(Map<String, Object> hostProps, SystemConfiguration config) {
        // One CPU entry per core, with ids running from 0 to cores minus 1 (4 cores give ids 0, 1,
        // 2, 3). The limit is re-read through asInteger on every pass. Every entry shares the same
        // model and MHz.
        for (long i = 0; i < asInteger(hostProps, "summary.hardware.numCpuCores").intValue(); i++) {
            CPUConfiguration cpu = new CPUConfiguration();
            cpu.setBoard("");
            cpu.setCpuId(i);
            cpu.setImplementation(asString(hostProps, "summary.hardware.cpuModel"));
            cpu.setMegaHertz(asLong(hostProps, "summary.hardware.cpuMhz"));
            cpu.setModule("");
            config.addCpu(cpu);
        }
    }

    /**
     * Returns null when the key is absent, when its value is null, or when the value's toString is
     * not a decimal long; "2" gives 2, while "one" gives null.
     */
    public Long asLong(Map<String, Object> map, String key) {
        Object object = map.get(key);
        if (object == null)
            return null;
        try {
            return Long.parseLong(object.toString());
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * Same rules as asLong, but parsed as an int, so values outside int range also give null.
     */
    public Integer asInteger(Map<String, Object> map, String key) {
        Object object = map.get(key);
        if (object == null)
            return null;
        try {
            return Integer.parseInt(object.toString());
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * Casts without converting, so a value that is not a String throws ClassCastException; an
     * absent key gives null.
     */
    public String asString(Map<String, Object> map, String key) {
        return (String) map.get(key);
    }

    @Override
    public String getOutput() {
        return "Configuration Collected";
    }
}
