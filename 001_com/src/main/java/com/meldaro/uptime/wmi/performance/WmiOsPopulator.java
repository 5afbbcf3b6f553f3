/*
 * Builds a SadcCpuData snapshot of processor, system, paging-file and memory values from WMI raw
 * performance classes and attaches it to a PerformanceData. performFirstPass stores one set of raw
 * counters in previous. Each populate call reads a fresh set, pairs it with previous for the
 * values that need two samples, and uses only the fresh set for single-sample values.
 * performFirstPass must run before populate, or previous is null and populate throws
 * NullPointerException. populate never replaces previous, so every two-sample value is measured
 * against the first-pass sample.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;
import com.meldaro.uptime.wmi.counter.Perf100NanoSecTimerCounter;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;
import com.meldaro.uptime.wmi.counter.PerfRawCountCounter;
import com.meldaro.uptime.wmi.counter.PerfRawFractionCounter;

import java.util.EnumMap;
import java.util.Map;

public class WmiOsPopulator implements WmiPerformanceMetricPopulator {

    private final WmiCommunicator comm;
    /**
     * Raw counters from performFirstPass, keyed by type; the earlier sample for the two-sample
     * calculations.
     */
    private Map<CounterType, CounterAccessor> previous;

    /**
     * Each constant holds the WMI raw-data class name that getRawCounters queries for it.
     */
    public enum CounterType {
        Processor("Win32_PerfRawData_PerfOS_Processor"),
        Memory("Win32_PerfRawData_PerfOS_Memory"),
        System("Win32_PerfRawData_PerfOS_System"),
        PagingFile("Win32_PerfRawData_PerfOS_PagingFile");

        private final String counterPath;

        CounterType(String counterPath) {
            this.counterPath = counterPath;
        }
    }

    public WmiOsPopulator(WmiCommunicator comm) {
        this.comm = comm;
    }

    @Override
    public void performFirstPass() {
        this.previous = getRawCounters();
    }

    @Override
    public void populate(PerformanceData data) {
        SadcCpuData sadcCpu = new SadcCpuData();

        // Get all the WMI counters in one go.
        Map<CounterType, CounterAccessor> current = getRawCounters();

        // Processor and memory values need two samples; the counter classes take the current
        // accessor first and the previous one second.
        CounterAccessor processor0 = previous.get(CounterType.Processor);
        CounterAccessor processor1 = current.get(CounterType.Processor);
        populateProcessUsages(sadcCpu, processor0, processor1);

        // System and paging-file values need only the current sample.
        CounterAccessor systemCounter = current.get(CounterType.System);
        populateFromSystem(sadcCpu, systemCounter);

        CounterAccessor pagingFileCounter = current.get(CounterType.PagingFile);
        populatePagingFile(sadcCpu, pagingFileCounter);

        CounterAccessor memory0 = previous.get(CounterType.Memory);
        CounterAccessor memory1 = current.get(CounterType.Memory);
        populateMemory(sadcCpu, memory0, memory1);

        // The process count comes from its own live query, not from the counter map.
        populateRunningProcessesCount(sadcCpu);

        data.setSadcCpu(sadcCpu);
    }

    private void populateRunningProcessesCount(SadcCpuData sadcCpu) {
        // Every returned row is counted; the WHERE clause drops any instance named '_Total'.
        String query = "select * from Win32_Process Where Name <> '_Total'";
        WmiResultSet resultSet = comm.query(query);
        sadcCpu.num_procs = resultSet.size();
    }

    private void populateFromSystem(SadcCpuData sadcCpu, CounterAccessor currentSystemCounter) {
        // A raw count is read as it stands from the single sample.
        PerfRawCountCounter rawCounter = new PerfRawCountCounter(currentSystemCounter);
        sadcCpu.run_queue = rawCounter.getValue("ProcessorQueueLength");
    }

    private void populatePagingFile(SadcCpuData sadcCpu, CounterAccessor pagingFileCounter) {
        // Only the first paging-file instance is read, since getRawCounters keeps a single row per
        // class.
        PerfRawFractionCounter rawFraction = new PerfRawFractionCounter(pagingFileCounter);
        sadcCpu.freeswap = rawFraction.getValue("PercentUsage");
    }

    private void populateMemory(SadcCpuData sadcCpu, CounterAccessor memory0, CounterAccessor memory1) {
        // AvailableKBytes is a raw count from the current sample; the remaining memory fields are
        // rates that PerfCounterCounter derives from the change between memory0 and memory1.
        PerfRawCountCounter memoryRawCounter = new PerfRawCountCounter(memory1);
        sadcCpu.freemem = memoryRawCounter.getValue("AvailableKBytes");
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(memory1, memory0);
        sadcCpu.read_cache = perfCounterCounter.getValue("CacheFaultsPerSec");
        sadcCpu.write_cache = perfCounterCounter.getValue("PagesOutputPerSec");

        sadcCpu.ppg_out_s = perfCounterCounter.getValue("PageWritesPerSec");
        sadcCpu.pg_free_s = perfCounterCounter.getValue("PagesPerSec");

        sadcCpu.atch_s = perfCounterCounter.getValue("PagesInputPerSec");
        sadcCpu.ppg_in_s = perfCounterCounter.getValue("PageFaultsPerSec");
        sadcCpu.vflt_s = perfCounterCounter.getValue("TransitionFaultsPerSec");
    }

    private void populateProcessUsages(SadcCpuData sadcCpu, CounterAccessor processor0, CounterAccessor processor1) {
        // User and privileged percentages come from the change in 100-nanosecond timer values
        // between the two '_Total' processor samples.
        Perf100NanoSecTimerCounter process100NanaSecCounter = new Perf100NanoSecTimerCounter(processor1, processor0);
        sadcCpu.cpu_usr = process100NanaSecCounter.getValue("PercentUserTime");
        sadcCpu.cpu_sys = process100NanaSecCounter.getValue("PercentPrivilegedTime");
    }

    /**
     * Makes four WMI calls, one per CounterType, and keeps only the first result of each in an
     * EnumMap keyed by type.
     */
    private Map<CounterType, CounterAccessor> getRawCounters() {
        EnumMap<CounterType, CounterAccessor> counters = new EnumMap<CounterType, CounterAccessor>(CounterType.class);

        // Processor data is read from the '_Total' instance only.
        WmiResult processor = comm.getFirstResultFromQuery("Select * from " + CounterType.Processor.counterPath + " Where Name ='_Total'");
        counters.put(CounterType.Processor, processor);

        // The other classes go through getFirstFromClass, so only their first instance is kept.
        WmiResult perfOsSystem = getFirstResult(CounterType.System.counterPath);
        counters.put(CounterType.System, perfOsSystem);

        WmiResult perfOsPagingFile = getFirstResult(CounterType.PagingFile.counterPath);
        counters.put(CounterType.PagingFile, perfOsPagingFile);

        WmiResult perfOsMemory = getFirstResult(CounterType.Memory.counterPath);
        counters.put(CounterType.Memory, perfOsMemory);

        return counters;
    }

    /**
     * Fetches the first instance of the named WMI class through the communicator.
     */
    private WmiResult getFirstResult(String collection) {
        return comm.getFirstFromClass(collection);
    }

}
