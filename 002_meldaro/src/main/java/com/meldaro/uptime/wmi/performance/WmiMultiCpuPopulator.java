/*
 * Turns two samples of the raw per-processor counters into per-CPU user time, privileged time and
 * interrupt rate. performFirstPass stores the earlier sample keyed by processor number; populate
 * takes a second sample, matches each processor with its earlier entry and writes the resulting
 * array to the PerformanceData. The WMI query excludes the _Total instance, so only individual
 * processors appear.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.StoredCounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;
import com.meldaro.uptime.wmi.counter.Perf100NanoSecTimerCounter;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WmiMultiCpuPopulator implements WmiPerformanceMetricPopulator {

	private final WmiCommunicator comm;
	/**
	 * Earlier sample keyed by the numeric processor Name; set only by performFirstPass, which must
	 * run before populate.
	 */
	private Map<Long, CounterAccessor> previousCpus;

	public WmiMultiCpuPopulator(WmiCommunicator comm) {
		this.comm = comm;
	}

	@Override
	public void performFirstPass() {
		previousCpus = getRawCpus();
	}

	@Override
	public void populate(PerformanceData perfData) {
		List<MPCpuData> multiCpus = new ArrayList<MPCpuData>();
		Map<Long, CounterAccessor> currentCpuMap = getRawCpus();
		Set<Map.Entry<Long, CounterAccessor>> currentCpus = currentCpuMap.entrySet();
		for ( Map.Entry<Long, CounterAccessor> currentCpuEntry : currentCpus) {
			MPCpuData data = new MPCpuData();
			CounterAccessor current = currentCpuEntry.getValue();
			Long cpuId = currentCpuEntry.getKey();
			// A processor missing from the earlier sample yields null, which is passed to both
			// calculators as the previous sample.
			CounterAccessor previous = previousCpus.get(cpuId);
			data.cpu_id = cpuId;
			PerfCounterCounter perfCounterCounter = new PerfCounterCounter(current, previous);
			Perf100NanoSecTimerCounter perf100NanoSecTimer = new Perf100NanoSecTimerCounter(current, previous);
			data.cpu_usr = perf100NanoSecTimer.getValue("PercentUserTime");
			data.cpu_sys = perf100NanoSecTimer.getValue("PercentPrivilegedTime");
			data.intr = perfCounterCounter.getValue("InterruptsPerSec");
			multiCpus.add(data);
		}
		MPCpuData[] cpus = multiCpus.toArray(new MPCpuData[multiCpus.size()]);
		perfData.setMpCpu(cpus);
	}

	private Map<Long, CounterAccessor> getRawCpus() {
		Map<Long, CounterAccessor> multiCpus = new HashMap<Long, CounterAccessor>();
		WmiResultSet rs = query();
		for ( WmiResult wmiResult : rs) {
			StoredCounterAccessor storedCounter = new StoredCounterAccessor(wmiResult);
			storedCounter.store("Name");
			storedCounter.store("PercentUserTime");
			storedCounter.store("PercentPrivilegedTime");
			storedCounter.store("InterruptsPerSec");
			storedCounter.store("Timestamp_PerfTime");
			storedCounter.store("Timestamp_Sys100NS");
			storedCounter.store("Frequency_PerfTime");
			// Name is read as a number to key the map; the query's exclusion of _Total leaves only
			// processor numbers such as 0 and 1 here.
			multiCpus.put(wmiResult.getLong("Name"), storedCounter);
		}
		return multiCpus;
	}

	private WmiResultSet query() {
		return comm.query("Select * from Win32_PerfRawData_PerfOS_Processor Where Name <> '_Total'");
	}

}
