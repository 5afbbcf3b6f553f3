/*
 * Collects operating-system CPU, memory, paging-file and process-count figures over WMI into a
 * SadcCpuData, which is then attached to the PerformanceData. performFirstPass stores one snapshot
 * of raw counter rows. populate takes a second snapshot and passes the processor and memory rows
 * from both snapshots to the two-sample counter classes, while system and paging-file values come
 * from the newer snapshot only. The process count comes from a separate Win32_Process query at
 * populate time. populate reads the field previous, so performFirstPass must run first on the same
 * instance.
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

public class WmiOsPopulator implements WmiPerformanceMetricPopulator
{
    /**
     * Each constant carries the WMI raw performance class it reads; getTotal and getFirst put
     * counterPath into their queries.
     */
    public static enum CounterType
    {
        Processor("Win32_PerfRawData_PerfOS_Processor"),
        Memory("Win32_PerfRawData_PerfOS_Memory"),
        System("Win32_PerfRawData_PerfOS_System"),
        PagingFile("Win32_PerfRawData_PerfOS_PagingFile");

        private final String counterPath;

        CounterType(String counterPath)
        {
            this.counterPath = counterPath;
        }
    }

    private final WmiCommunicator comm;
    /**
     * Snapshot taken by performFirstPass and null until then; populate never replaces it, so a
     * second populate call compares against the same first snapshot.
     */
    private Map<CounterType, CounterAccessor> previous;

    public WmiOsPopulator(WmiCommunicator comm)
    {
        this.comm = comm;
    }

    public void performFirstPass()
    {
        previous = getRawCounters();
    }

    public void populate(PerformanceData data)
    {
        SadcCpuData sadcCpu = new SadcCpuData();

        Map<CounterType, CounterAccessor> current = getRawCounters();

        // Processor times need both snapshots; the newer one is passed to the counter constructor
        // first.
        CounterAccessor processor0 = previous.get(CounterType.Processor);
        CounterAccessor processor1 = current.get(CounterType.Processor);
        populateProcessUsages(sadcCpu, processor0, processor1);

        // System and paging-file values are read from the current snapshot alone.
        CounterAccessor systemCounter = current.get(CounterType.System);
        populateFromSystem(sadcCpu, systemCounter);

        CounterAccessor pagingFileCounter = current.get(CounterType.PagingFile);
        populatePagingFile(sadcCpu, pagingFileCounter);

        CounterAccessor memory0 = previous.get(CounterType.Memory);
        CounterAccessor memory1 = current.get(CounterType.Memory);
        populateMemory(sadcCpu, memory0, memory1);


        populateRunningProcessesCount(sadcCpu);

        data.setSadcCpu(sadcCpu);
    }

    private void populateRunningProcessesCount(SadcCpuData sadcCpu)
    {
        // Every returned row except one named _Total counts as a process; num_procs is just the
        // row count.
        String query = "select * from Win32_Process Where Name <> '_Total'";
        WmiResultSet resultSet = comm.query(query);
        sadcCpu.num_procs = resultSet.size();
    }

    private void populateFromSystem(SadcCpuData sadcCpu, CounterAccessor currentSystemCounter)
    {
        PerfRawCountCounter rawCounter = new PerfRawCountCounter(currentSystemCounter);
        sadcCpu.run_queue = rawCounter.getValue("ProcessorQueueLength");
    }

    private void populatePagingFile(SadcCpuData sadcCpu, CounterAccessor pagingFileCounter)
    {
        PerfRawFractionCounter rawFraction = new PerfRawFractionCounter(pagingFileCounter);
        sadcCpu.freeswap = rawFraction.getValue("PercentUsage");
    }

    private void populateMemory(SadcCpuData sadcCpu, CounterAccessor memory0, CounterAccessor memory1)
    {
        PerfRawCountCounter memoryRawCounter = new PerfRawCountCounter(memory1);
        sadcCpu.freemem = memoryRawCounter.getValue("AvailableKBytes");

        // The rates below take memory1 as the newer sample and memory0 as the older one, whereas
        // AvailableKBytes above is read from the newer sample only.
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(memory1, memory0);
        sadcCpu.read_cache = perfCounterCounter.getValue("CacheFaultsPerSec");
        sadcCpu.write_cache = perfCounterCounter.getValue("PagesOutputPerSec");

        sadcCpu.ppg_out_s = perfCounterCounter.getValue("PageWritesPerSec");
        sadcCpu.pg_free_s = perfCounterCounter.getValue("PagesPerSec");
        sadcCpu.atch_s = perfCounterCounter.getValue("PagesInputPerSec");
        sadcCpu.ppg_in_s = perfCounterCounter.getValue("PageFaultsPerSec");
        sadcCpu.vflt_s = perfCounterCounter.getValue("TransitionFaultsPerSec");
    }

    private void populateProcessUsages(SadcCpuData sadcCpu, CounterAccessor processor0, CounterAccessor processor1)
    {
        Perf100NanoSecTimerCounter process100NanaSecCounter = new Perf100NanoSecTimerCounter(processor1, processor0);
        sadcCpu.cpu_usr = process100NanaSecCounter.getValue("PercentUserTime");
        sadcCpu.cpu_sys = process100NanaSecCounter.getValue("PercentPrivilegedTime");
    }

    private Map<CounterType, CounterAccessor> getRawCounters()
    {
        // Each of the four keys is put below, so every lookup in populate finds an entry, though
        // its value is whatever the communicator returned.
        Map<CounterType, CounterAccessor> counters = new EnumMap<CounterType, CounterAccessor>(CounterType.class);

        WmiResult processor = getTotal(CounterType.Processor);
        counters.put(CounterType.Processor, processor);

        WmiResult perfOsSystem = getFirst(CounterType.System);
        counters.put(CounterType.System, perfOsSystem);

        WmiResult perfOsPagingFile = getTotal(CounterType.PagingFile);
        counters.put(CounterType.PagingFile, perfOsPagingFile);

        WmiResult perfOsMemory = getFirst(CounterType.Memory);
        counters.put(CounterType.Memory, perfOsMemory);

        return counters;
    }

    private WmiResult getTotal(CounterType counter)
    {
        // Selects the aggregate row named _Total, which Processor and PagingFile use; for
        // Processor the query is Select * from Win32_PerfRawData_PerfOS_Processor Where Name
        // ='_Total'.
        return comm.getFirstResultFromQuery("Select * from " + counter.counterPath + " Where Name ='_Total'");
    }

    private WmiResult getFirst(CounterType counter)
    {
        // System and Memory are read through getFirstFromClass with only the class name and no
        // Name filter.
        return comm.getFirstFromClass(counter.counterPath);
    }
}
