/*
 * Within a database session, loads the stored SystemConfiguration for the host. It turns fresh
 * SNMP counters into rates by comparing them with the reference snapshots kept in that
 * configuration, and writes the results into the shared PerformanceData. It then saves the
 * configuration with the new snapshots, which become the reference for the next cycle. All setters
 * must be called before save. ucdData may be null, which skips the CPU and memory aggregates, but
 * rfc1213Data is always dereferenced.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SnmpInterfaceReferenceData;
import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationByHostLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.snmp.mib.CpuPercentCalculator;
import com.meldaro.uptime.erdc.snmp.mib.CpuPercentValues;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSystem;
import com.meldaro.uptime.erdc.snmp.mib.InterfaceRateCalculator;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

import java.util.List;

public class SnmpPerformanceConfigurationUpdateSaver extends Saver {
	@Override
	public void save(Session session) {
		SystemConfigurationByHostLoader loader = new SystemConfigurationByHostLoader();
		loader.setHostId(hostId);
		SystemConfiguration config = loader.load(session);
		// UCD-SNMP data is optional and may be missing
		if (ucdData != null) {
			CpuPercentValues cpuValues = calculateCpuValues(ucdData.getSystemStats(), config);
			loadAggregateData(performanceData, hrSys, ucdData.getMemory(), cpuValues);
		}
		// Runs whether or not UCD data exists, so network rates are produced even when CPU and
		// memory are skipped.
		loadInterfaceData(performanceData, rfc1213Data, config.getInterfaces());
		SystemConfigurationSaver configSaver = new SystemConfigurationSaver();
		configSaver.setHostId(hostId);
		configSaver.setSystemConfiguration(config);
		// Saving last persists the new CPU and interface snapshots written into config above,
		// which the next save call will diff against.
		configSaver.save(session);
	}

	private CpuPercentValues calculateCpuValues(UcdSnmpSystemStats sysStats, SystemConfiguration config ) {
		SnmpReferenceData newData = getNewSnmpData(sysStats);
		SnmpReferenceData referenceData = config.getSnmpReferenceData();
		// The stored snapshot is read before it is replaced, so the calculator receives both the
		// previous and the new sample while config already holds the new one for saving.
		config.setSnmpReferenceData(newData);
		CpuPercentCalculator calculator = new CpuPercentCalculator();
		return calculator.calculate(referenceData, newData);
	}
	
	/**
	 * Each raw counter goes through getLong, so a missing or non-numeric value is recorded as 0
	 * rather than failing.
	 */
	private SnmpReferenceData getNewSnmpData(UcdSnmpSystemStats sysStats) {
		SnmpReferenceData data = new SnmpReferenceData();
		data.setSystemTicks(getLong(sysStats.getSystemTicks()));
		data.setCpuSys(getLong(sysStats.getSsCpuRawSystem()));
		data.setCpuUsr(getLong(sysStats.getSsCpuRawUser()));
		data.setCpuWait(getLong(sysStats.getSsCpuRawWait()));
		return data;
	}


	private void loadAggregateData(PerformanceData performanceData, HostResourcesHrSystem hrSys,
								   UcdSnmpMemory ucdMemory, CpuPercentValues cpuValues) {
		if (ucdMemory != null) {
			SadcCpuData sadcCpuData = new SadcCpuData();
			// Per-host CPU values are divided by numCpus with integer division, so 150 over 4 CPUs
			// gives 37; a numCpus of 0 makes this division throw ArithmeticException.
			if (cpuValues.getCpuSys() != null) {
				sadcCpuData.cpu_sys = cpuValues.getCpuSys().longValue() / numCpus;
			}
			if (cpuValues.getCpuUsr() != null) {
				sadcCpuData.cpu_usr = cpuValues.getCpuUsr().longValue() / numCpus;
			}
			if (cpuValues.getCpuWait() != null) {
				sadcCpuData.cpu_wio = cpuValues.getCpuWait().longValue() / numCpus;
			}
			if (ucdMemory.getMemTotalFree() != null) {
				sadcCpuData.freemem = getLong(ucdMemory.getMemAvailReal());
			}
			if (ucdMemory.getMemAvailSwap() != null) {
				sadcCpuData.freeswap = getLong(ucdMemory.getMemAvailSwap());
			}
			// hrSys is only read inside this UCD branch, so it is dereferenced only when UCD
			// memory data is present.
			if (hrSys.getHrSystemProcesses() != null) {
				sadcCpuData.num_procs = getLong(hrSys.getHrSystemProcesses());
			}
			performanceData.setSadcCpu(sadcCpuData);
		}
	}

	private SnmpInterfaceReferenceData getNewValues(Rfc1213Interface inetface, Long systemTicks) {
		SnmpInterfaceReferenceData result = new SnmpInterfaceReferenceData();
		result.setInErrors(getLong(inetface.getIfInErrors()));
		result.setInOctets(getLong(inetface.getIfInOctets()));
		result.setOutErrors(getLong(inetface.getIfOutErrors()));
		result.setOutOctets(getLong(inetface.getIfOutOctets()));
		result.setSystemTicks(systemTicks);
		return result;
	}

	private void loadInterfaceData(PerformanceData performanceData, Rfc1213Data rfc1213,
								   List<InterfaceConfiguration> ifaces) {
		InterfaceRateCalculator calculator = new InterfaceRateCalculator();


		NetData[] dataArray = null;

		List<Rfc1213Interface> ifaceList = rfc1213.getInterfaceList();
		// One tick value from the RFC1213 system group is stamped on every interface snapshot of
		// this cycle.
		Long systemTicks = getLong(rfc1213.getSystem().getSystemTicks());
		// The array is sized to the full agent interface list, so slots for unmatched interfaces
		// or null rate results stay null and indices line up with ifaceList.
		dataArray = new NetData[ifaceList.size()];
		for (int i = 0; i < dataArray.length; i++) {
			Rfc1213Interface inetface = ifaceList.get(i);
			String name = inetface.getIfDescr();
			InterfaceConfiguration iface = getInterfaceByName(name,  ifaces);
			if (iface == null) {
				continue;
			}
			SnmpInterfaceReferenceData newValues = getNewValues(inetface, systemTicks);
			// The calculator compares against the reference still stored on iface, which is why
			// the new snapshot is stored only after this call.
			NetData data = calculator.calculate( iface, newValues);
			if (data != null) {
				dataArray[i] = data;
			}
			// Stored even when no rate came back, so an interface seen for the first time has a
			// baseline on the next cycle.
			iface.setSnmpReferenceData(newValues);
		}
		performanceData.setNetData(dataArray);
	}

	private InterfaceConfiguration getInterfaceByName(String name, List<InterfaceConfiguration> ifaces) {
		InterfaceConfiguration result = null;
		for (InterfaceConfiguration iface : ifaces) {
			// Matching is by exact, case-sensitive equality with the agent's ifDescr, and the
			// first configured interface with that name wins.
			if (iface.getInterfaceName().equals(name)){
				return iface;
			}
		}
		return result;
	}

	/**
	 * Same flooring parse as elsewhere: "12.9" gives 12, and null or bad text gives 0.
	 */
	private long getLong(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return (long) Math.floor(Double.parseDouble(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public Long getHostId() {
		return hostId;
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public HostResourcesHrSystem getHrSys() {
		return hrSys;
	}

	public void setHrSys(HostResourcesHrSystem hrSys) {
		this.hrSys = hrSys;
	}

	public PerformanceData getPerformanceData() {
		return performanceData;
	}

	public void setPerformanceData(PerformanceData performanceData) {
		this.performanceData = performanceData;
	}

	public Rfc1213Data getRfc1213Data() {
		return rfc1213Data;
	}

	public void setRfc1213Data(Rfc1213Data rfc1213Data) {
		this.rfc1213Data = rfc1213Data;
	}

	public UcdData getUcdData() {
		return ucdData;
	}

	public void setUcdData(UcdData ucdData) {
		this.ucdData = ucdData;
	}
	public void setNumCpus(int numCpus) {
		this.numCpus = numCpus;
	}

	private Long hostId;
	private HostResourcesHrSystem hrSys;
	private PerformanceData performanceData;
	private Rfc1213Data rfc1213Data;
	private UcdData ucdData;
	private int numCpus;
}
