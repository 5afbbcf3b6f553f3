/*
 * Builds a SystemConfiguration for a Windows host entirely from WMI classes. retrieve connects
 * with the holder's WMI parameters, fills the configuration in a fixed order (base system data,
 * CPUs, interfaces, file systems, disks, VMware) and always releases COM objects afterwards. Each
 * populate step queries its own class through the shared communicator and adds to the same
 * configuration object.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WmiConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        WmiCommunicator communicator = agentHolder.getWmiCommunicator();
        try {
            connect(communicator, agentHolder);
            return retrieveSystemConfiguration(communicator);
        } finally {
            communicator.releaseComObjects();
        }
    }

    /**
     * The base configuration has to come first because every later step adds to the object it
     * returns.
     */
    private SystemConfiguration retrieveSystemConfiguration(WmiCommunicator comm) throws Exception {
        SystemConfiguration config = createBaseConfiguration(comm);
        populateCpus(config, comm);
        populateNetworkInterfaces(config, comm);
        populateFileSystems(config, comm);
        populatePhysicalDisks(config, comm);
        populateVmware(config, comm);
        return config;
    }

    private void connect(WmiCommunicator communicator, AgentCommunicatorHolder agentHolder) throws WmiConnectionException {
        // The cast assumes the holder was built with WmiErdcParameters; any other parameter type
        // fails here before a connection is tried.
        WmiErdcParameters parameters = (WmiErdcParameters) agentHolder.getParameters();
        communicator.connect(parameters);
    }

    /**
     * The host is flagged as a VMware instance exactly when WmiVmwareUuid returns a non-null UUID,
     * and only then is the UUID stored.
     */
    private void populateVmware(SystemConfiguration config, WmiCommunicator comm) {
        String uuid = getUuid(comm);
        boolean vmwareInstance = uuid != null;
        if (vmwareInstance) {
            config.setVmwareUuid(uuid);
        }
        config.setVmwareInstance(vmwareInstance);
    }

    private String getUuid(WmiCommunicator comm) {
        WmiVmwareUuid wmiVmwareUuid = new WmiVmwareUuid(comm);
        return wmiVmwareUuid.retrieve();
    }

    /**
     * Starts from the drive list and then feeds each partition-to-logical-disk association, given
     * as two full WMI object paths, into WmiPhysicalDisks before copying its disks into the
     * configuration.
     */
    private void populatePhysicalDisks(SystemConfiguration config, WmiCommunicator comm) throws Exception {
        WmiPhysicalDisks wmiDisks = getInitialDisks(comm);
        WmiResultSet data = comm.getClass("Win32_LogicalDiskToPartition");
        for (WmiResult result : data) {
            String fullPartitionPath = result.getString("Antecedent");
            String fullLogicalDiskPath = result.getString("Dependent");
            wmiDisks.add(fullPartitionPath, fullLogicalDiskPath);
        }
        Collection<DiskConfiguration> disks = wmiDisks.getDisks();
        for (DiskConfiguration diskConfiguration : disks) {
            config.addDisk(diskConfiguration);
        }
    }

    /**
     * Collects the DeviceID of every Win32_DiskDrive row, in result order, as the starting disk
     * list.
     */
    private WmiPhysicalDisks getInitialDisks(WmiCommunicator comm) throws Exception {
        List<String> drives = new ArrayList<>();
        WmiResultSet resultSet = comm.getClass("Win32_DiskDrive");
        for (WmiResult wmiResult : resultSet) {
            String devicePath = wmiResult.getString("DeviceID");
            drives.add(devicePath);
        }
        return new WmiPhysicalDisks(drives);
    }

    private void populateFileSystems(SystemConfiguration config, WmiCommunicator comm) {
        WmiFileSystemCollector fsCollector = new WmiFileSystemCollector(comm);
        FSData[] fsData = fsCollector.retrieveFsData();
        populateFileSystemConfiguration(config, fsData);
    }

    private void populateFileSystemConfiguration(SystemConfiguration config, FSData[] fsDataArray) {
        for (FSData fsData : fsDataArray) {
            final FileSystemConfiguration fsConfig = fsData.getConfiguration();
            config.addFileSystem(fsConfig);
        }
    }

    /**
     * Interface names are made up from row order (netif0, netif1, ...), and the WMI Name is kept
     * only as the description, so names can shift if the rows come back in a different order.
     */
    private void populateNetworkInterfaces(SystemConfiguration config, WmiCommunicator comm) {
        WmiResultSet resultSet = comm.getClass("Win32_PerfFormattedData_Tcpip_NetworkInterface");
        int i = 0;
        for (WmiResult wmiResult : resultSet) {
            final InterfaceConfiguration iface = new InterfaceConfiguration();
            iface.setInterfaceName("netif" + i++);
            iface.setDescription(wmiResult.getString("Name"));
            config.addInterface(iface);
        }
    }

    private SystemConfiguration createBaseConfiguration(WmiCommunicator comm) throws Exception {
        WmiResult result = comm.getFirstFromClass("Win32_ComputerSystem");
        final SystemConfiguration config = new SystemConfiguration();
        // Every configuration gets this same fixed host id.
        config.setHostId("ffffffff");
        config.setSystemName(result.getString("Name"));
        config.setDomainName(result.getString("Domain"));
        long memSizeInBytes = result.getLong("TotalPhysicalMemory");
        // Integer division: 8589934592 bytes of memory is stored as 8388608 KB.
        config.setMemSize(convertToKiloBytes(memSizeInBytes));
        result = comm.getFirstFromClass("Win32_OperatingSystem");
        config.setOsVersion(result.getString("Caption"));
        // Swap = CommitLimit from Win32_PerfFormattedData_PerfOS_Memory, PageSize = 4kb.
        result = comm.getFirstFromClass("Win32_PerfFormattedData_PerfOS_Memory");
        Long commitLevelInBytes = result.getLong("CommitLimit");
        Long totalCommitCharge = convertToKiloBytes(commitLevelInBytes);
        config.setSwapSize(totalCommitCharge);
        // Page size is a constant 4, in the same KB unit as the sizes above.
        config.setPageSize(4L);
        return config;
    }

    private long convertToKiloBytes(Long bytes) {
        return bytes / 1024;
    }

    /**
     * The processor result set is walked twice, once by the CPU parser and once for the
     * architecture.
     */
    private void populateCpus(SystemConfiguration config, WmiCommunicator comm) throws Exception {
        WmiResultSet resultSet = comm.getClass("Win32_Processor");
        WmiMultiCpuParser parser = new WmiMultiCpuParser();
        Collection<CPUConfiguration> cpus = parser.extractCpusFromResultSet(resultSet);
        populateArchitecture(config, resultSet);
        config.setCpuCount(cpus.size());
        config.setCpus(new ArrayList<CPUConfiguration>(cpus));
    }

    /**
     * Each processor row overwrites the value, so the last row decides it, for example "Intel64
     * Family 6, GenuineIntel".
     */
    private void populateArchitecture(SystemConfiguration config, WmiResultSet rs) {
        for (WmiResult wmiResult : rs) {
            config.setArchitecture(wmiResult.getString("Description") + ", " + wmiResult.getString("Manufacturer"));
        }
    }

    @Override
    public String getOutput() {
        // A fixed status string, returned whether or not retrieve has run.
        return "Collected OK";
    }
}
