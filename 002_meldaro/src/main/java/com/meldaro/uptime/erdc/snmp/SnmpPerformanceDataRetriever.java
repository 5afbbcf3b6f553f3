/*
 * Collects one round of performance data from an SNMP agent that must expose both the
 * HOST-RESOURCES and UCD-SNMP MIBs. retrieve takes the communicator from the holder, opens its
 * session, gathers all MIB data, and closes the session even on failure. Configuration values are
 * saved through SnmpPerformanceConfigurationUpdateSaver. Disks become filesystem rows and running
 * processes become process rows. TCP retransmits are set to zero, and user and volume data to
 * null. The communicator field holds the one from the latest retrieve call and is read by
 * updateConfiguration.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRun;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRunPerf;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.wmi.ConfigurationDataException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpPerformanceDataRetriever extends PerformanceDataRetriever {
	private static final Logger logger = LogManager.getLogger(SnmpPerformanceDataRetriever.class);

	private SnmpCommunicator communicator;

	@Override
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws IOException, ConfigurationDataException {
		// The field is set before the session opens because updateConfiguration reads the host id
		// from it.
		communicator = agentHolder.getSnmpCommunicator();
		PerformanceData performanceData = new PerformanceData();
		try {
    		communicator.openSession();
			SnmpDataCollector collector = new SnmpDataCollector(communicator);
			collector.collectAllData();
    		Rfc1213Data rfc1213Data = collector.getRfc1213Data();
			HostResourcesData hostResources = collector.getHostResourcesMib();
			UcdData ucdData = collector.getUcdSnmpMib();
    		// Both are null when their probes or queries fail; an RFC1213 failure has already
    		// thrown inside collectAllData.
    		if (hostResources==null || ucdData==null)
    			throw new ConfigurationDataException("Net-SNMP performance metrics not available on this SNMP device");
			updateConfiguration(performanceData, rfc1213Data, hostResources, ucdData);
			performanceData.setFsData(loadFsData(hostResources.getDiskList()));
			loadProcessData(performanceData, hostResources.getProcessMap(), hostResources.getProcessPerfMap());
			performanceData.setTcpRetrans(0L);
			performanceData.setWhoData(null);
			performanceData.setVxvolData(null);
    	} finally {
    		communicator.closeSession();
    	}
		return performanceData;
	}

	private void updateConfiguration(PerformanceData performanceData, Rfc1213Data rfc1213Data, HostResourcesData hostResources, UcdData ucdData) {
		SnmpPerformanceConfigurationUpdateSaver saver = new SnmpPerformanceConfigurationUpdateSaver();
		saver.setHostId(communicator.getHostId());
		saver.setHrSys(hostResources.getSystem());
		// The CPU count is the number of entries in the host-resources processor list.
		saver.setNumCpus(hostResources.getProcessorList().size());
		saver.setPerformanceData(performanceData);
		saver.setRfc1213Data(rfc1213Data);
		saver.setUcdData(ucdData);

		saver.save();
	}

	/**
	 * Joins the two maps by their shared key. A process present in only one map, or mapped to
	 * null, is dropped, so the result can be shorter than procMap. An empty map gives an empty
	 * array, not null.
	 */
	protected void loadProcessData(PerformanceData performanceData, Map<String, HostResourcesHrSWRun> procMap, Map<String, HostResourcesHrSWRunPerf> procPerfMap) {
		List<PsData> tempList = new ArrayList<PsData>();
		Iterator<String> iter = procMap.keySet().iterator();
		while (iter.hasNext()) {
			String pid = iter.next();
			HostResourcesHrSWRun proc = procMap.get(pid);
			HostResourcesHrSWRunPerf procPerf = procPerfMap.get(pid);
			if (proc!=null && procPerf!=null) {
				PsData data = new PsData();
				data.pid = getLong(proc.getHrSWRunIndex());
				data.processName = proc.getHrSWRunName();
				// hrSWRunPerfCPU counts centiseconds; integer division by 100 drops the fraction,
				// so 1234 gives 12 seconds.
				data.usr_seconds = getLong(procPerf.getHrSWRunPerfCPU()) / 100;
				data.memsize = getLong(procPerf.getHrSWRunPerfMem());
				tempList.add(data);
			}
		}
		PsData[] dataArray = tempList.toArray(new PsData[tempList.size()]);
		performanceData.setPsData(dataArray);
	}

	public FSData[] loadFsData(List<HostResourcesHrStorage> diskStorageList) {
		List<FSData> tempList = new ArrayList<FSData>();

		for(HostResourcesHrStorage device : diskStorageList) {
			FSData data = convertStorageToFSData(device);
			// A negative size or used value marks a bogus storage entry; it is logged and skipped
			// rather than added with derived values.
			if(data.size >= 0 && data.used >= 0){
				calculateDerivedValues(data);
			} else {
				logger.warn("Ignoring FsCap data with bogus values: "+data.filesystem);
				continue;
			}
			tempList.add(data);
		}
		// Convert ArrayList to array
		FSData[] dataArray = tempList.toArray(new FSData[tempList.size()]);
		return dataArray;
	}

	/**
	 * The storage description serves as both the filesystem name and the mount point; sizes arrive
	 * already converted to KB by the storage entry.
	 */
	private FSData convertStorageToFSData(HostResourcesHrStorage device){
		FSData data = new FSData();
		String fspath = device.getHrStorageDescr();
		data.filesystem = fspath;
		data.mount = fspath;
		data.size = device.getCalculatedStorageSizeInKB();
		data.used = device.getCalculatedStorageUsedInKB();
		return data;
	}

	/**
	 * avail is set only when size exceeds used, so a full or over-reported disk leaves it
	 * untouched.
	 */
	private void calculateDerivedValues(FSData data){
		if (data.size > data.used) {
			data.avail = data.size - data.used;
		}
		// A zero size counts as fully used, which avoids dividing by zero.
		if (data.size == 0) {
			data.pct_used = 100;
		}
		else {
			// Otherwise the percentage is rounded: used 250 of size 1000 gives 25, and used 1 of
			// size 3 gives 33.
			data.pct_used = Math.round((data.used * 100) / (double)data.size);
		}
	}


	@Override
	public String getOutput() {
		return "Performance Data Collected";
	}
}
