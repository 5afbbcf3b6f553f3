package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfigurationComparator;
import com.meldaro.uptime.base.entity.configuration.SnmpInterfaceReferenceData;
import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrDevice;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;
import com.meldaro.uptime.wmi.ConfigurationDataException;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpConfigurationDataRetriever extends ConfigurationDataRetriever {

    private static final Logger logger = LogManager.getLogger(SnmpConfigurationDataRetriever.class);
    private SnmpCommunicator communicator;

    /**
     * @param agentHolder Wraps up the SNMP and/or WMI Communicator. This ERDC only makes use of the SNMP Communicator.
     * @throws IOException Represents error that may occur when reading and writing to file or network.
     * @throws ConfigurationDataException Business exception generated when some data could not be collected.
     */
    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws IOException, ConfigurationDataException {
        communicator = agentHolder.getSnmpCommunicator();
        return getConfiguration();
    }

    /**
     * Executes all of the required data retrieval operations to populate the returned SystemConfiguration object.
     *
     * @return A SystemConfiguration object with all the retrieved configuration data already populated.
     * @throws IOException Represents error that may occur when reading and writing to file or network.
     * @throws SocketException Networking exception that may occur while talking to the SNMP agent.
     * @throws ConfigurationDataException Business exception generated when some data could not be collected.
     */
    private SystemConfiguration getConfiguration() throws SocketException, IOException, ConfigurationDataException {
        // The session is opened inside the try so the finally block closes it on every exit,
        // including the rethrown failures.
        try {
            communicator.openSession();

            // All MIB data is gathered before populating, so a failure while collecting leaves no
            // partly built configuration.
            SnmpDataCollector collector = new SnmpDataCollector(communicator);
            collector.collectAllData();
            return populateConfiguration(collector.getRfc1213Data(),
                                         collector.getHostResourcesMib(),
                                         collector.getUcdSnmpMib());
        }
        catch (UnknownHostException uhe) {
            // The error message is recorded before rethrowing so getOutput callers and status
            // reporting can see why collection stopped.
            errorMessage = "Could not resolve hostname";
            throw uhe;
        }
        catch (ConfigurationDataException e) {
            errorMessage = e.getMessage();
            throw e;
        }
        finally {
            communicator.closeSession();
        }
    }

    /**
     * @param settings List of DCC dynamic parameters entered when setting up a dataset based on this ERDC.
     * @return A SystemConfiguration object with all the retrieved configuration data already populated.
     * @throws Exception Thrown when the ERDC parameters cannot be read or the configuration cannot be retrieved.
     */
    @Override
    public SystemConfiguration retrieve(Parameters settings) throws Exception {
        // Settings are converted before the communicator is built; a bad parameter set fails here
        // before any network work.
        SnmpSettings snmpSettings = SnmpSettings.createFromSnmpErdcParameters(settings);
        String hostname = settings.getString("hostname");

        communicator = new SnmpCommunicator(hostname, snmpSettings);
        return getConfiguration();
    }

    /**
     * This returns a status message stating that configuration data was collected.
     * @return the fixed status message.
     */
    @Override
    public String getOutput() {
        return "Configuration Collected";
    }

    /**
     * Only rfc1213Data is required; a null value here throws, while null host resources or UCD
     * data just leaves those sections unset.
     */
    public SystemConfiguration populateConfiguration(Rfc1213Data rfc1213Data , HostResourcesData hostResources, UcdData ucdData) {
        SystemConfiguration systemConfiguration = new SystemConfiguration();
        systemConfiguration.setDomainName(""); //ERDC does not associate with domain names
        loadSystemConfigurationData(systemConfiguration, rfc1213Data.getSystem());
        loadInterfaceData(systemConfiguration, rfc1213Data);

        if (hostResources != null) {
            loadProcessorData(systemConfiguration, hostResources.getProcessorList());
            loadFSData(systemConfiguration, hostResources.getDiskList());
        }
        if (ucdData != null) {
            loadMemoryData(systemConfiguration, ucdData.getMemory());
            SnmpReferenceData referenceData = loadReferenceData(ucdData.getSystemStats());
            systemConfiguration.setSnmpReferenceData(referenceData);
        }
        return systemConfiguration;
    }

    public void loadFSData(SystemConfiguration systemConfiguration, List<HostResourcesHrStorage> diskStorageList) {
        if (diskStorageList == null) {
            return;
        }
        for (HostResourcesHrStorage device : diskStorageList) {
            FileSystemConfiguration fs = new FileSystemConfiguration();
            String description = device.getHrStorageDescr();
            //MIB does not provide both device and mount information,
            //so the storage description is used for both
            fs.setMount(description);
            fs.setDevice(description);
            systemConfiguration.addFileSystem(fs);
        }
    }

    public SnmpReferenceData loadReferenceData(UcdSnmpSystemStats sysStats) {
        SnmpReferenceData data = new SnmpReferenceData();
        data.setSystemTicks(getLong(sysStats.getSystemTicks()));
        data.setCpuSys(getLong(sysStats.getSsCpuRawSystem()));
        data.setCpuUsr(getLong(sysStats.getSsCpuRawUser()));
        data.setCpuWait(getLong(sysStats.getSsCpuRawWait()));
        return data;
    }

    public void loadMemoryData(SystemConfiguration systemConfiguration, UcdSnmpMemory memory) {
        if (memory == null) {
            logger.warn("Could not set memory configuration data from MIB UCD-SNMP.");
            return;
        }
        systemConfiguration.setMemSize(getLong(memory.getMemTotalReal()));
        systemConfiguration.setSwapSize(getLong(memory.getMemTotalSwap()));
    }

    public void loadInterfaceData(SystemConfiguration systemConfiguration, Rfc1213Data data) {
        // The comparator decides which interfaces count as duplicates; the TreeSet keeps one per
        // comparator key and returns them in its order.
        Set<InterfaceConfiguration> inetCfgSet = new TreeSet<>(new InterfaceConfigurationComparator());
        List<Rfc1213Interface> interfaceList = data.getInterfaceList();
        Rfc1213System system = data.getSystem();
        for (Rfc1213Interface iface : interfaceList) {
            InterfaceConfiguration ic = new InterfaceConfiguration();
            ic.setInterfaceName(iface.getIfDescr());
            ic.setSnmpReferenceData(assembleReferenceData(system, iface));
            inetCfgSet.add(ic);
        }
        // The set is copied into a list because the configuration takes a List.
        systemConfiguration.setInterfaces(new ArrayList<>(inetCfgSet));
    }

    public SnmpInterfaceReferenceData assembleReferenceData(Rfc1213System system , Rfc1213Interface iface) {
        SnmpInterfaceReferenceData referenceData = new SnmpInterfaceReferenceData();
        referenceData.setSystemTicks(getLong(system.getSystemTicks()));
        referenceData.setInErrors(getLong(iface.getIfInErrors()));
        referenceData.setOutErrors(getLong(iface.getIfOutErrors()));
        referenceData.setInOctets(getLong(iface.getIfInOctets()));
        referenceData.setOutOctets(getLong(iface.getIfOutOctets()));
        return referenceData;
    }

    public void loadProcessorData(SystemConfiguration systemConfiguration, List<HostResourcesHrDevice> processorList) {
        List<CPUConfiguration> cpuSet = new ArrayList<>();
        // A null processor list throws here, unlike loadFSData which returns early on null.
        for (HostResourcesHrDevice processor : processorList) {
            CPUConfiguration cpuConfig = new CPUConfiguration();
            String implementation = processor.getHrDeviceDescr();
            // A new parser per device keeps speed and id from one processor from carrying over to
            // the next.
            SnmpCpuImplentationParser parser = new SnmpCpuImplentationParser();
            parser.parse(implementation);
            cpuConfig.setImplementation(implementation);
            cpuConfig.setMegaHertz(parser.getMegaHertz());
            cpuConfig.setCpuId(parser.getCpuId());
            cpuSet.add(cpuConfig);
        }
        // The CPU count is the number of device rows, so it matches the size of the cpus list.
        systemConfiguration.setCpuCount(cpuSet.size());
        systemConfiguration.setCpus(cpuSet);
    }

    public void loadSystemConfigurationData(SystemConfiguration systemConfiguration,
                                            Rfc1213System system) {
        systemConfiguration.setArchitecture(system.getSysDescr());
        systemConfiguration.setSystemName(system.getSysName());
    }

    /**
     * Missing or non-numeric counters become 0 rather than failing the whole collection.
     */
    private long getLong(String string) {
        if (string == null) {
            return 0;
        }
        try {
            // Parsing as double accepts decimal text and drops the fraction, e.g. "12.9" becomes
            // 12.
            return (long) Math.floor(Double.parseDouble(string));
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }
}
