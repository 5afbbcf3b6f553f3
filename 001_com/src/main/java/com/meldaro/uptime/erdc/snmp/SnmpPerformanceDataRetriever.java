/*
 * Builds one PerformanceData per call. It opens the session of the holder's SNMP communicator and
 * collects all three MIB sets. It hands them to SnmpPerformanceConfigurationUpdateSaver, which
 * fills CPU, memory and network values and persists reference snapshots. Filesystem and process
 * data come from HOST-RESOURCES. TCP retransmits are fixed at 0, and the who and vxvol data at
 * null. The session closes in finally, and failures of the required MIB queries propagate to the
 * caller.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpPerformanceDataRetriever extends PerformanceDataRetriever {

	private Logger logger = LogManager.getLogger(SnmpPerformanceDataRetriever.class);
	private SnmpCommunicator communicator;

	@Override
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws IOException {
		// Kept in a field because updateConfiguration reads the host id from it; each call
		// replaces it.
		this.communicator = agentHolder.getSnmpCommunicator();
		PerformanceData performanceData = new PerformanceData();	
		try {
			communicator.openSession();
			SnmpDataCollector collector = new SnmpDataCollector(communicator);
			collector.collectAllData();
			Rfc1213Data rfc1213Data = collector.getRfc1213Data();
			HostResourcesData hostResources = collector.getHostResourcesMib();
			UcdData ucdData = collector.getUcdSnmpMib();
			// Runs before the filesystem and process steps, so the CPU, memory and network values
			// and the saved snapshots are in place even if a later step throws.
			updateConfiguration(performanceData, rfc1213Data, hostResources, ucdData);
			performanceData.setFsData(loadFsData(hostResources.getDiskList()));
			loadProcessData(performanceData,  hostResources.getProcessMap(), hostResources.getProcessPerfMap());
			performanceData.setTcpRetrans(0L);
			performanceData.setWhoData(null);
			performanceData.setVxvolData(null);
		} finally {
			communicator.closeSession();
		}
		return performanceData;
	}

	private void updateConfiguration(PerformanceData performanceData, Rfc1213Data rfc1213Data,
			HostResourcesData hostResources, UcdData ucdData) {
		SnmpPerformanceConfigurationUpdateSaver saver = new SnmpPerformanceConfigurationUpdateSaver();
		saver.setHostId(communicator.getHostId());
		saver.setHrSys(hostResources.getSystem());
		// The CPU count is the number of HOST-RESOURCES processor entries; an empty list yields 0,
		// which the saver uses as a divisor.
		saver.setNumCpus( hostResources.getProcessorList().size());
		saver.setPerformanceData(performanceData);
		saver.setRfc1213Data(rfc1213Data);
		saver.setUcdData(ucdData);
		saver.save();
	}

	/**
	 * Joins the two maps by pid key and skips any pid missing from either map. CPU time is divided
	 * by 100, because hrSWRunPerfCPU counts centiseconds, so 4567 becomes 45 seconds.
	 */
	protected void loadProcessData(PerformanceData performanceData, 
			Map<String,HostResourcesHrSWRun> procMap,  Map<String,HostResourcesHrSWRunPerf> procPerfMap) {
		List<PsData> tempList = new ArrayList<PsData>();
		Iterator<String> iter = procMap.keySet().iterator();
		while(iter.hasNext()) {
			String pid = iter.next();
			HostResourcesHrSWRun proc = procMap.get(pid);
			HostResourcesHrSWRunPerf procPerf = procPerfMap.get(pid);
			if (proc != null && procPerf != null) {
				PsData data = new PsData();
				data.pid = getLong(proc.getHrSWRunIndex());
				data.processName = proc.getHrSWRunName();
				data.usr_seconds = getLong(procPerf.getHrSWRunPerfCPU()) / 100;
				data.memsize = getLong(procPerf.getHrSWRunPerfMem());
				tempList.add(data);
			}
		}
		// Array order follows the key iteration order of procMap.
		PsData[] dataArray = tempList.toArray(new PsData[]{});
		performanceData.setPsData(dataArray);
	}

	public FSData[] loadFsData(List<HostResourcesHrStorage> diskStorageList) {
		List<FSData> tempList = new ArrayList<FSData>();
		for (HostResourcesHrStorage device : diskStorageList) {
			FSData data = convertStorageToFSData(device);
			// Entries with a negative size or used value are logged and dropped, not clamped.
			if (data.size >= 0 && data.used >= 0) {
                calculateDerivedValues(data);
				tempList.add(data);
			} else {
				logger.warn("Ignoring FsCap data with bogus values: "
						+ data.filesystem);
			}
		}
		FSData[] dataArray = tempList.toArray(new FSData[] {});
		return dataArray;
	}

	private FSData convertStorageToFSData(HostResourcesHrStorage device) {
		FSData data = new FSData();
		String fspath = device.getHrStorageDescr();
		data.filesystem = fspath;
		data.mount = fspath;
		data.size = device.getCalculatedStorageSizeInKB();
		data.used = device.getCalculatedStorageUsedInKB();
		return data;
	}
	
	private void calculateDerivedValues(FSData data) {
        // avail is set only when size exceeds used; otherwise it keeps FSData's default.
        if (data.size > data.used) {
            data.avail = data.size - data.used;
        }
        // A size of 0 reports 100 percent. Otherwise integer division truncates, so used 1 of size
        // 3 gives 33 and used 750 of 1000 gives 75.
        if(data.size == 0) {
        	data.pct_used = 100;
        } else {
			data.pct_used = (data.used * 100) / data.size;
        }
	}

	@Override
	public String getOutput() {
		return "Performance Data Collected";
	}
}
