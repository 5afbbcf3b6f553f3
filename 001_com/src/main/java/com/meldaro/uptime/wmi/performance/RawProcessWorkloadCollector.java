/*
 * Turns two WMI snapshots of per-process raw performance counters into a list of PsData workloads.
 * performFirstPass must run first to record the baseline snapshot. createWorkloads then takes a
 * second snapshot and pairs each process with its baseline by process ID, so the processor time
 * can be computed as a difference between the two. A separate Win32_Process query supplies each
 * process's start time, keyed by the same ID. Processes absent from the baseline are left out of
 * the result.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.StoredCounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;
import com.meldaro.uptime.wmi.counter.Perf100NanoSecTimerCounter;
import com.meldaro.uptime.wmi.counter.PerfRawCountCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RawProcessWorkloadCollector {
    
    private final WmiCommunicator comm;    
    /**
     * Baseline snapshot keyed by IDProcess and filled by performFirstPass. createWorkloads reads
     * it but never reassigns it, so every later call measures against the same first pass.
     */
    private Map<Long, CounterAccessor> previousProcesses;
    
    public RawProcessWorkloadCollector(WmiCommunicator comm) {
        this.comm = comm;
    }
    
    
    public void performFirstPass() {        
        previousProcesses = getRawProcesses();
    }

    /**
     * Builds one PsData for each process present in both snapshots. memsize and rss are byte
     * counters divided by 1024. mem_pct is rss in kilobytes as a percentage of totalSwap; for
     * example, rss 51200 with totalSwap 1024000 gives 5.0.
     */
    @SuppressWarnings("boxing")
    public List<PsData> createWorkloads(long totalSwap) {
        
        // Start times come from a separate query, so a process seen by only the raw-counter query
        // gets a null startDateStr.
        Map<Long, String> pidToCreationTimeMap = getCreationTimeMap();
        Map<Long, CounterAccessor> currentProcesses = getRawProcesses();
    	
        Set<Map.Entry<Long, CounterAccessor>> entrySet = currentProcesses.entrySet();
        List<PsData> workloads = new ArrayList<PsData>();
    	
        for (Map.Entry<Long, CounterAccessor> entry : entrySet) {
    		    		
            CounterAccessor current = entry.getValue();
            Long pid = entry.getKey();
            
            CounterAccessor previous = previousProcesses.get(pid);
            // A process started after the first pass has no baseline to take a difference from, so
            // it is skipped rather than reported.
            if(previous == null) {
                continue;
            }
            
            PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);
            PsData psData = new PsData();
            
            // Pairs the current and baseline samples so the processor time becomes a rate over the
            // interval between them.
            Perf100NanoSecTimerCounter perf100NsCounter = new Perf100NanoSecTimerCounter(current, previous);
            
            
            psData.pid = pid;
            psData.ppid = rawCounter.getValue("CreatingProcessID");
            psData.uid = "N/A";
            psData.gid = "N/A";
            psData.memsize = convertToKiloBytes(rawCounter.getValue("VirtualBytes"));
            psData.rss = convertToKiloBytes(rawCounter.getValue("WorkingSet"));
            Double cpuPercent = perf100NsCounter.getDoubleValue("PercentProcessorTime");
            psData.cpu_pct = truncateToTwoDecimals(cpuPercent);
            
            double memPercent = 0.0;
            // When totalSwap is zero or negative, the percentage stays 0.0 instead of dividing by
            // it.
            if(totalSwap > 0) {
            	// The rss*100 product is computed as a long before the double division, so the
            	// fraction is kept.
            	memPercent = (double) (psData.rss * 100L) / totalSwap; 
            }
            psData.mem_pct = truncateToTwoDecimals(memPercent);
            psData.usr_seconds = 0;
            psData.usr_sys_seconds = 0;
            psData.startDateStr = pidToCreationTimeMap.get(pid);
            psData.processName = current.getString("Name");
            
            workloads.add(psData);
    	}
        return workloads;
    }
	
    /**
     * Rounds toward negative infinity at two decimals: 12.3456 becomes 12.34, and -0.005 becomes
     * -0.01.
     */
    private double truncateToTwoDecimals(double d) {
        return Math.floor(d * 100) / 100;
    }

    private Map<Long, String> getCreationTimeMap() {
        Map<Long, String> map = new HashMap<Long, String>();
    	// Excludes the _Total aggregate row so that only real process IDs are keys.
    	String query = "select * from Win32_Process Where Name <> '_Total'";
    	WmiResultSet rs = comm.query(query);
    	for (WmiResult wmiResult : rs) {
            Long pid = wmiResult.getLong("ProcessId");
            map.put(pid, getDateString(wmiResult.getString("CreationDate")));
    	}
    	return map;
    }

    // Keeps only the yyyyMMddHHmmss part of a WMI datetime string
    private String getDateString(String wideDateString) {
        // A null value or one shorter than 14 characters gives an empty string. Longer values keep
        // only their first 14 characters.
        if(wideDateString == null || wideDateString.length() < 14) {
            return "";
        }
        return wideDateString.substring(0, 14);
    }    

    private long convertToKiloBytes(long value) {
        return value / 1024;
    }    

    /**
     * Copies the needed properties of each row into a StoredCounterAccessor keyed by IDProcess,
     * along with Timestamp_Sys100NS as the sample time for the CPU difference. A repeated ID
     * overwrites the earlier row.
     */
    private Map<Long, CounterAccessor> getRawProcesses() {
        Map<Long, CounterAccessor> map = new HashMap<Long, CounterAccessor>();
        String query = "select * from Win32_PerfRawData_PerfProc_Process Where Name <> '_Total'";
        WmiResultSet rs = comm.query(query);
        for (WmiResult wmiResult : rs) {
            StoredCounterAccessor storedCounterAccessor = new StoredCounterAccessor(wmiResult);
            storedCounterAccessor.store("IDProcess");
            storedCounterAccessor.store("CreatingProcessID");
            storedCounterAccessor.store("VirtualBytes");
            storedCounterAccessor.store("WorkingSet");
            storedCounterAccessor.store("PercentProcessorTime");
            storedCounterAccessor.store("Name");
            storedCounterAccessor.store("Timestamp_Sys100NS");
            long processId = wmiResult.getLong("IDProcess");
            map.put(processId, storedCounterAccessor);
        }
        return map;
    }
}
