/*
 * Builds a SystemConfiguration for a VMware ESX host from properties read over the vSphere
 * web-service API. The two retrieve entry points differ only in where the communicator comes from:
 * an existing holder, or a new one built from settings. Each stores it in a field and calls
 * getEsxConfiguration. That method opens a session, resolves the single host reference, runs a
 * collector and maps its results into base fields, CPUs, NICs, disks, file systems and VM
 * instances. The session is closed on every path, and any failure is recorded in errorMessage and
 * rethrown as ConfigurationDataException.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.esx.collector.EsxConfigurationDataCollector;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.wmi.ConfigurationDataException;
import com.vmware.vim25.ArrayOfPhysicalNic;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PhysicalNic;

import java.util.List;

import org.apache.axis.AxisFault;

public class EsxConfigurationDataRetriever extends ConfigurationDataRetriever {

	/**
	 * Set by the retrieve overloads before getEsxConfiguration runs; the private helpers read this
	 * field instead of taking a parameter.
	 */
	private EsxCommunicator communicator;

	@Override
	public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder)
			throws Exception {
		communicator = agentHolder.getEsxCommunicator();
		return getEsxConfiguration();
	}

	@Override
	public SystemConfiguration retrieve(Parameters settings) throws Exception {
		communicator = new EsxCommunicator();
		EsxErdcParameters parameters = new EsxErdcParameters(settings);
		communicator.setParameters(parameters);
		return getEsxConfiguration();
	}

	private SystemConfiguration getEsxConfiguration() throws Exception {
		try {
			communicator.openSession();
			ManagedObjectReference host = getHostReference();
			return retrieve(communicator, host);
		} catch (AxisFault e) {
			errorMessage = e.getFaultReason();
			throw new ConfigurationDataException(e.getFaultReason(), e);
		} catch (Exception e) {
			errorMessage = e.getMessage();
			throw new ConfigurationDataException(e.getMessage(), e);
		} finally {
			communicator.closeSession();
		}
	}

	private ManagedObjectReference getHostReference()
	{
		ManagedObjectReference host = communicator
				.getSingleHostReferenceFromServer();
		if (host == null) {
			throw new RuntimeException("Unable to obtain reference to ESX server name");
		}
		return host;
	}

	/**
	 * Public overload for use with an already open session and a known host. It does no session
	 * handling or exception wrapping of its own.
	 */
	public SystemConfiguration retrieve(EsxCommunicator communicator,
			ManagedObjectReference host) {
		EsxConfigurationDataCollector collector = new EsxConfigurationDataCollector();
		collector.setCommunicator(communicator);
		collector.collectConfigDataForESXSystem(host);
		return populateConfiguration(collector, host);
	}

	/**
	 * Base fields come first because populateBase creates the SystemConfiguration that the later
	 * steps add to.
	 */
	private SystemConfiguration populateConfiguration(
			EsxConfigurationDataCollector collector, ManagedObjectReference host) {
		RetrievedProperties hostProps = collector.getEsxProperties();
		SystemConfiguration config = populateBase(hostProps);
		populateCPUs(hostProps, config);
		populateNics(hostProps, config);
		populateDisks(collector, config);
		populateFileSystems(collector, host, config);
		config.setVmwareInstances(collector.getVmInstances());
		return config;
	}

	private void populateFileSystems(EsxConfigurationDataCollector collector,
			ManagedObjectReference host, SystemConfiguration config) {
		FSData[] fsData = collector.getFileSystems(host);
		for (FSData data : fsData) {
			FileSystemConfiguration fileSystem = new FileSystemConfiguration();
			fileSystem.setMount(data.mount);
			fileSystem.setDevice(data.filesystem);
			config.addFileSystem(fileSystem);
		}
	}

	private void populateDisks(EsxConfigurationDataCollector collector,
			SystemConfiguration config) {
		List<String> disks = collector.getDiskList();
		for (String diskName : disks) {
			DiskConfiguration diskToAdd = new DiskConfiguration();
			// Volumes are left blank, and the same collector name fills both the SysV and BSD name
			// fields.
			diskToAdd.setWindowsVolumes("");
			diskToAdd.setSysVName(diskName);// maybe should be
														// vmdk
			diskToAdd.setBsdName(diskName);
			config.addDisk(diskToAdd);
		}
	}

	private void populateNics(RetrievedProperties hostProps,
			SystemConfiguration config) {
		// The raw property value is cast here. The loop adds one interface per physical NIC, using
		// the driver as the description and the device as the name.
		ArrayOfPhysicalNic nics = (ArrayOfPhysicalNic) hostProps
				.get("config.network.pnic");
		for (PhysicalNic nic : nics.getPhysicalNic()) {
			InterfaceConfiguration iface = new InterfaceConfiguration();
			iface.setDescription(nic.getDriver());
			iface.setInterfaceName(nic.getDevice());
			config.addInterface(iface);
		}
	}

	private SystemConfiguration populateBase(RetrievedProperties hostProps) {
		SystemConfiguration config = new SystemConfiguration();
		config.setSystemName(hostProps.getString("summary.config.name")); // also
																		// can
																		// use
																		// config.network.dnsConfig.hostName
		config.setDomainName(hostProps
				.getString("config.network.dnsConfig.domainName"));
		config.setArchitecture(hostProps
				.getString("summary.config.product.fullName"));
		config.setOsVersion(hostProps
				.getString("summary.config.product.fullName"));
		Integer numCpuCores = hostProps
				.getInteger("summary.hardware.numCpuCores");
		config.setCpuCount(numCpuCores);// number of cpu cores

		Long memoryBytes = hostProps.getLong("summary.hardware.memorySize");
		// Integer division to kilobytes truncates: 8589934592 bytes becomes 8388608 KB, and 1500
		// bytes becomes 1.
		Long memoryKbytes = memoryBytes / 1024L;
		config.setMemSize(memoryKbytes);

		// This is the physical package count, distinct from the core count stored as the CPU count
		// above.
		Integer cpuPkgs = hostProps.getInteger("summary.hardware.numCpuPkgs");
		config.setVmwareCpuCount(cpuPkgs);

		String serverType = hostProps.getString("summary.config.product.productLineId");
		String dottedVersion = hostProps
				.getString("summary.config.product.version");
		// Joins the product line and the dotted version with a space; for example, "esx" and
		// "4.0.0" give "esx 4.0.0".
		config.setVmwareVersion(serverType + " " + dottedVersion);
		config.setVmwareInstance(false);
		config.setVmwareUuid(hostProps.getString("hardware.systemInfo.uuid"));
		return config;
	}

	private void populateCPUs(RetrievedProperties hostProps,
			SystemConfiguration config) {
		Integer coreCount = hostProps
				.getInteger("summary.hardware.numCpuCores");
		// Creates one entry per core, with ids from 0 to the count minus one. Each entry gets the
		// same host CPU model and clock speed.
		for (long i = 0; i < coreCount; i++) {
			CPUConfiguration cpu = new CPUConfiguration();
			cpu.setBoard("");// don't know
			cpu.setCpuId(i);// using core number as the CPU id
			cpu.setImplementation(hostProps.getString("summary.hardware.cpuModel"));// bit
																					// odd
																					// could
																					// be
																					// some
																					// other
																					// field
			cpu.setMegaHertz(hostProps.getLong("summary.hardware.cpuMhz"));
			cpu.setModule("");// don't know
			config.addCpu(cpu);
		}
	}

	@Override
	public String getOutput() {
		return "Configuration Collected";
	}
}
