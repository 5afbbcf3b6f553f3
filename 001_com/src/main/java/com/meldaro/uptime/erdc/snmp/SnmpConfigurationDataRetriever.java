/*
 * Builds a SystemConfiguration from SNMP data read off a device. retrieve opens a session on the
 * communicator taken from the holder and lets an SnmpDataCollector gather all MIB data. It then
 * hands the three result objects to populateConfiguration and closes the session even if
 * collection throws. populateConfiguration fills the configuration from the system group,
 * processor list, interfaces and storage list, in that order, and adds memory and CPU counter data
 * only when UCD data is present. Every numeric string passes through getLong, which maps missing
 * or unreadable values to 0.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfigurationComparator;
import com.meldaro.uptime.base.entity.configuration.SnmpInterfaceReferenceData;
import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrDevice;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpConfigurationDataRetriever extends ConfigurationDataRetriever {
    private Logger logger = LogManager.getLogger(SnmpConfigurationDataRetriever.class);
    /**
     * Replaced at the start of each retrieve call with the holder's SNMP communicator.
     */
    private SnmpCommunicator communicator;

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws IOException {
        this.communicator = agentHolder.getSnmpCommunicator();
        try {
            communicator.openSession();
            SnmpDataCollector collector = new SnmpDataCollector(communicator);
            collector.collectAllData();
            return populateConfiguration(
                    collector.getRfc1213Data(),
                    collector.getHostResourcesMib(),
                    collector.getUcdSnmpMib());
        } finally {
            // Runs whether collection succeeds or throws, so the session opened above is closed on
            // both paths.
            communicator.closeSession();
        }
    }

    /**
     * rfc1213Data and hostResources must be non-null, since their getters are called
     * unconditionally. ucdData may be null, in which case memory size, swap size and SNMP
     * reference data stay unset.
     */
    public SystemConfiguration populateConfiguration(Rfc1213Data rfc1213Data,
                                                     HostResourcesData hostResources,
                                                     UcdData ucdData
    ) {
        SystemConfiguration systemConfiguration = new SystemConfiguration();

        systemConfiguration.setDomainName("");
        loadSystemConfigurationData(systemConfiguration, rfc1213Data.getSystem());
        loadProcessorData(systemConfiguration, hostResources.getProcessorList());
        loadInterfaceData(systemConfiguration, rfc1213Data);
        loadFSData(systemConfiguration, hostResources.getDiskList());

        if (ucdData != null) {
            loadMemoryData(systemConfiguration, ucdData.getMemory());
            SnmpReferenceData referenceData = loadReferenceData(ucdData.getSystemStats());
            systemConfiguration.setSnmpReferenceData(referenceData);
        }
        return systemConfiguration;
    }

    /**
     * A null list returns at once and leaves file systems untouched. Otherwise each storage entry
     * adds one file system whose mount and device are both its description string.
     */
    public void loadFSData(SystemConfiguration systemConfiguration, List<HostResourcesHrStorage> diskStorageList) {
        if (diskStorageList == null) {
            return;
        }
        for (HostResourcesHrStorage device : diskStorageList) {
            FileSystemConfiguration fs = new FileSystemConfiguration();

            String description = device.getHrStorageDescr();
            fs.setMount(description);
            fs.setDevice(description);
            systemConfiguration.addFileSystem(fs);
        }
    }


    /**
     * Each raw counter string becomes a long through getLong, so an absent or non-numeric value is
     * stored as 0 rather than failing.
     */
    public SnmpReferenceData loadReferenceData(UcdSnmpSystemStats sysStats) {
        SnmpReferenceData data = new SnmpReferenceData();
        data.setSystemTicks(getLong(sysStats.getSystemTicks()));
        data.setCpuSys(getLong(sysStats.getSsCpuRawSystem()));
        data.setCpuUsr(getLong(sysStats.getSsCpuRawUser()));
        data.setCpuWait(getLong(sysStats.getSsCpuRawWait()));
        return data;
    }


    /**
     * A null memory object only logs a warning, leaving memory and swap sizes as they were.
     */
    public void loadMemoryData(SystemConfiguration systemConfiguration, UcdSnmpMemory memory) {
        if (memory != null) {
            systemConfiguration.setMemSize(getLong(memory.getMemTotalReal()));
            systemConfiguration.setSwapSize(getLong(memory.getMemTotalSwap()));
        } else {
            logger.warn("Could not set memory configuration data from MIB UCD-SNMP.");
        }
    }

    /**
     * Set the interface configuration data on the SystemConfiguration passed in
     */
    public void loadInterfaceData(SystemConfiguration systemConfiguration, Rfc1213Data data) {
        // The comparator-ordered TreeSet sorts the interfaces and drops any the comparator judges
        // equal to one already added, keeping the first. The list set below follows that order.
        Set<InterfaceConfiguration> inetCfgSet = new TreeSet<InterfaceConfiguration>(new InterfaceConfigurationComparator());
        List<Rfc1213Interface> interfaceList = data.getInterfaceList();
        Rfc1213System system = data.getSystem();
        for (Rfc1213Interface iface : interfaceList) {
            InterfaceConfiguration ic = new InterfaceConfiguration();
            ic.setInterfaceName(iface.getIfDescr());
            // Every interface gets the same system tick value alongside its own error and octet
            // counters.
            ic.setSnmpReferenceData(assembleReferenceData(system, iface));
            inetCfgSet.add(ic);
        }
        systemConfiguration.setInterfaces(new ArrayList<InterfaceConfiguration>(inetCfgSet));

    }

    public SnmpInterfaceReferenceData assembleReferenceData(Rfc1213System system, Rfc1213Interface iface) {
        SnmpInterfaceReferenceData referenceData = new SnmpInterfaceReferenceData();
        referenceData.setSystemTicks(getLong(system.getSystemTicks()));
        referenceData.setInErrors(getLong(iface.getIfInErrors()));
        referenceData.setOutErrors(getLong(iface.getIfOutErrors()));
        referenceData.setInOctets(getLong(iface.getIfInOctets()));
        referenceData.setOutOctets(getLong(iface.getIfOutOctets()));
        return referenceData;
    }

    /**
     * processorList must be non-null. Each processor gets a fresh parser, so speed and id never
     * carry over from the previous description; either may be null when the description has no
     * readable value. The cpu count is the number of entries.
     */
    public void loadProcessorData(SystemConfiguration systemConfiguration, List<HostResourcesHrDevice> processorList) {
        List<CPUConfiguration> cpuSet = new ArrayList<CPUConfiguration>();
        for (HostResourcesHrDevice processor : processorList) {
            CPUConfiguration cpuConfig = new CPUConfiguration();
            String implementation = processor.getHrDeviceDescr();
            SnmpCpuImplentationParser parser = new SnmpCpuImplentationParser();
            parser.parse(implementation);
            cpuConfig.setImplementation(implementation);
            cpuConfig.setMegaHertz(parser.getMegaHertz());
            cpuConfig.setCpuId(parser.getCpuId());
            cpuSet.add(cpuConfig);
        }
        systemConfiguration.setCpuCount(cpuSet.size());
        systemConfiguration.setCpus(cpuSet);
    }


    public void loadSystemConfigurationData(SystemConfiguration systemConfiguration, Rfc1213System system) {
        systemConfiguration.setArchitecture(system.getSysDescr());
        systemConfiguration.setSystemName(system.getSysName());
    }

    /**
     * Parses through double and floors, so "12.9" gives 12 and "-1.5" gives -2, while null or an
     * unparsable string gives 0. Values above 2^53 lose precision in the double step, and values
     * past the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
     */
    private long getLong(String string) {
        if (string == null) return 0;
        try {
            return (long) Math.floor(Double.parseDouble(string));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getOutput() {
        return "Configuration Collected";
    }
}
