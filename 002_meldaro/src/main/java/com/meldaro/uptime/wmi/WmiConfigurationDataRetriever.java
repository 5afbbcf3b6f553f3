/*
 * Collects a Windows host's configuration over WMI into a SystemConfiguration. It connects with
 * the login held in the WMI parameters. It then fills base info, CPUs, network interfaces, file
 * systems, physical disks and VMware data, in that order, through one shared WmiCommunicator.
 * Finally it validates the result, so missing sections surface as a ConfigurationDataException.
 * COM for the thread is released whether collection succeeds or throws.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WmiConfigurationDataRetriever extends ConfigurationDataRetriever {

	/**
	 * Reuses the holder's communicator. Its parameters must be WmiErdcParameters, or the cast
	 * throws ClassCastException.
	 */
	public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
		WmiCommunicator communicator = agentHolder.getWmiCommunicator();
        WmiErdcParameters wmiSettings = (WmiErdcParameters)agentHolder.getParameters();
		return connectAndRetrieveConfiguration(communicator , wmiSettings);
	}

	/**
	 * Builds a fresh communicator for the hostname setting and wraps the raw settings for the
	 * login.
	 */
	public SystemConfiguration retrieve(Parameters settings) throws Exception {

		WmiCommunicator communicator = new WmiCommunicator(settings.getString("hostname"));
		WmiErdcParameters wmiSettings = new WmiErdcParameters(settings);
		return connectAndRetrieveConfiguration(communicator, wmiSettings);
	}

	/**
	 * The finally releases COM after success, after a connect failure and after a validation
	 * failure alike.
	 */
	private SystemConfiguration connectAndRetrieveConfiguration(WmiCommunicator comm, WmiErdcParameters wmiSettings) throws Exception {
		try {
			comm.connect(wmiSettings);

			SystemConfiguration config = retrieveConfiguration(comm);
			validate(config);
			return config;
		} finally {
			comm.releaseComObjects();
		}
	}

	/**
	 * Every step uses the same open connection, and any exception stops the remaining steps and
	 * skips validation.
	 */
	private SystemConfiguration retrieveConfiguration(WmiCommunicator comm) throws Exception {
		SystemConfiguration config = new SystemConfiguration();

		populateBaseConfiguration(config, comm);
		populateCpus(config, comm);
		populateNetworkInterfaces(config, comm);
		populateFileSystems(config, comm);
		populatePhysicalDisks(config, comm);
		populateVmware(config, comm);

		return config;
	}

	private void validate(SystemConfiguration config) throws ConfigurationDataException {
		WmiConfigurationDataValidator validator = new WmiConfigurationDataValidator();
		validator.validate(config);
	}

	/**
	 * A null UUID means no VMware instance. In that case the UUID field is left untouched, while
	 * the instance flag is set either way.
	 */
	private void populateVmware(SystemConfiguration config, WmiCommunicator comm) {
		String uuid = getUuid(comm);
		boolean vmwareInstance = uuid != null;
		if (vmwareInstance) { // only set uuid if there is one
			config.setVmwareUuid(uuid);
		}
		config.setVmwareInstance(vmwareInstance);
	}

	private String getUuid(WmiCommunicator comm) {
		WmiVmwareUuid wmiVmwareUuid = new WmiVmwareUuid(comm);
		return wmiVmwareUuid.retrieve();
	}

	/**
	 * Seeds WmiPhysicalDisks with every Win32_DiskDrive device ID. It then feeds each
	 * partition-to-logical-disk link into it, Antecedent as the partition and Dependent as the
	 * logical disk. The resulting disk configurations are added to the config.
	 */
	private void populatePhysicalDisks(SystemConfiguration config, WmiCommunicator comm) throws Exception {
		WmiPhysicalDisks wmiDisks = getInitialDisks(comm);

		WmiResultSet data = comm.getClass("Win32_LogicalDiskToPartition");
		for (WmiResult wmiResult : data) {

            String fullPartitionPath = wmiResult.getString("Antecedent");
            String fullLogicalDiskPath = wmiResult.getString("Dependent");
			wmiDisks.add(fullPartitionPath, fullLogicalDiskPath);
		}

		Collection<DiskConfiguration> disks = wmiDisks.getDisks();
		for (DiskConfiguration diskConfiguration : disks) {
			config.addDisk(diskConfiguration);
		}
	}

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
            FileSystemConfiguration fsConfig = fsData.getConfiguration();
            config.addFileSystem(fsConfig);
        }
    }

    private void populateNetworkInterfaces(SystemConfiguration config, WmiCommunicator comm) {
		WmiResultSet resultSet = comm.getClass("Win32_PerfFormattedData_Tcpip_NetworkInterface");

		// The post-increment gives interfaces synthetic names in result order, netif0, netif1 and
		// so on, while the WMI Name becomes the description.
		int i = 0;
		for (WmiResult wmiResult : resultSet) {
            InterfaceConfiguration iface = new InterfaceConfiguration();
			iface.setInterfaceName("netif"+ i++);
			iface.setDescription(wmiResult.getString("Name"));
			config.addInterface(iface);
		}
	}

	private void populateBaseConfiguration(SystemConfiguration config, WmiCommunicator comm) throws Exception {
	    populateNameAndPhysicalMemory(config, comm);
	    populateOperatingSystem(config, comm);
		populateSwapMemory(config, comm);
	}

	private void populateNameAndPhysicalMemory(SystemConfiguration config, WmiCommunicator comm) {
		WmiResult result = comm.getFirstFromClass("Win32_ComputerSystem");
        // With no Win32_ComputerSystem row, name, domain and memory are not set here; the
        // validator flags basic info if they are null.
        if(result == null) {
            return ;
        }
		config.setHostId("ffffffff"); // fixed host id
		config.setSystemName(result.getString("Name"));
		config.setDomainName(result.getString("Domain"));
		// Stored in kilobytes: 8589934592 bytes becomes 8388608.
		long memSizeInBytes = result.getLong("TotalPhysicalMemory");
		config.setMemSize(convertToKiloBytes(memSizeInBytes));
	}

	private void populateOperatingSystem(SystemConfiguration config, WmiCommunicator comm) {
        WmiResult result = comm.getFirstFromClass("Win32_OperatingSystem");
        if(result == null) {
            return ;
        }
        config.setOsVersion(result.getString("Caption"));
    }

	private void populateSwapMemory(SystemConfiguration config, WmiCommunicator comm) {
		WmiResult result = comm.getFirstFromClass("Win32_PerfFormattedData_PerfOS_Memory");
        if(result == null) {
            return ;
        }

        Long commitLevelInBytes = result.getLong("CommitLimit");
        // the commit limit is reported in bytes and stored as the swap size in kilobytes
        Long totalCommitCharge = convertToKiloBytes(commitLevelInBytes);
        config.setSwapSize(totalCommitCharge);
		config.setPageSize(4l); // fixed page size in kilobytes
	}

	private long convertToKiloBytes(Long bytes) {
		// Integer division truncates, so 1536 bytes becomes 1 and anything under 1024 becomes 0. A
		// null Long fails on unboxing.
		return bytes / 1024L;
	}

	/**
	 * The same result set is read twice, by the CPU parser and for architecture, so it must be
	 * iterable more than once. The CPU count is the number of CPUs the parser returns, not the row
	 * count.
	 */
	private void populateCpus(SystemConfiguration config, WmiCommunicator comm) throws Exception {
		WmiResultSet rs = comm.getClass("Win32_Processor");
		WmiMultiCpuParser parser = new WmiMultiCpuParser();
		Collection<CPUConfiguration> cpus = parser.extractCpusFromResultSet(rs);

		populateArchitecture(config, rs);

		config.setCpuCount(cpus.size());

        config.setCpus(new ArrayList<>(cpus));
	}

	/**
	 * Each row overwrites the architecture, so the last processor's Description and Manufacturer
	 * win; with no rows it is not set.
	 */
	private void populateArchitecture(SystemConfiguration config, WmiResultSet rs) {
		for (WmiResult wmiResult : rs) {
            config.setArchitecture(wmiResult.getString("Description") + ", " + wmiResult.getString("Manufacturer"));
		}
	}

	/**
	 * Fixed status text, independent of what was collected.
	 */
	@Override
	public String getOutput() {
		return "Collected OK";
	}

}
