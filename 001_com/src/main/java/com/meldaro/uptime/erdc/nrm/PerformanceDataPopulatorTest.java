/*
 * Exercises the populator that turns a HealthEntryMap of described readings into PerformanceData.
 * Each test adds one or more entries, each named by its description text, runs populate, and
 * checks the field the reading should land in. Readings go to one of two places: the NRM block
 * (thread, disk, server process, buffer and traffic counters) or the SADC CPU block (free memory,
 * CPU usage, used swap and worst disk percentages). setUp recreates the populator and the map, so
 * no entry carries over between tests.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.PerformanceData;

import junit.framework.TestCase;

public class PerformanceDataPopulatorTest extends TestCase {
    private PerformanceDataPopulator populator;
    private HealthEntryMap map;
    /**
     * Every test sets this before use, so each assertion compares against the same boxed Long that
     * was put into the entry.
     */
    private Long value;

    /**
     * Runs before each test, so every test starts with an empty map and a new populator.
     */
    protected void setUp() throws Exception {
        populator = new PerformanceDataPopulator();
        map = new HealthEntryMap();
    }

    public void testAvailableMemory() {
        value = 2L;
        map.setEntry(createEntry("Available Memory", value));

        PerformanceData data = populator.populate(map);

        // Available Memory is expected in the SADC block as freemem, not in the NRM data.
        assertEquals(value.longValue(), data.getSadcCpu().freemem);
    }

    public void testAbendedThreadCount() {
        value = 7L;
        map.setEntry(createEntry("Abended Thread Count", value));

        PerformanceData data = populator.populate(map);

        // The float delta of 0 demands an exact match once both sides are widened.
        assertEquals(value.longValue(), data.getNrmData().getAbendedThreadCount().longValue(), 0F);
    }

    public void testWorkToDo() {
        value = 1L;
        map.setEntry(createEntry("Work To Do Response Time", value));

        PerformanceData data = populator.populate(map);

        // Compares boxed Longs, so the NRM getter must return a Long equal to the stored value.
        assertEquals(value, data.getNrmData().getWorkToDo());
    }

    public void testAvailableDisk() {
        value = 3L;
        map.setEntry(createEntry("Available Disk Space", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getAvailableDisk());
    }

    public void testDSThreadUsage() {
        value = 4L;
        map.setEntry(createEntry("DS Thread Usage", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getDsThreadUsage());
    }

    public void testAllocatedServerProcesses() {
        value = 5L;
        map.setEntry(createEntry("Allocated Server Processes", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getAllocatedServerProcs());
    }

    public void testAvailableServerProcesses() {
        value = 6L;
        map.setEntry(createEntry("Available Server Processes", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getAvailableServerProcs());
    }

    public void testPacketReceiveBuffers() {
        value = 8L;
        map.setEntry(createEntry("Packet Receive Buffers", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getPacketReceiveBuffers());
    }

    public void testAvailableECBs() {
        value = 10L;
        // The description text selects the target field, so the tests use the exact strings, such
        // as the apostrophe in "Available ECB's".
        map.setEntry(createEntry("Available ECB's", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getAvailableECBs());
    }

    public void testLANTraffic() {
        value = 9L;
        map.setEntry(createEntry("LAN Traffic", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getLanTraffic());
    }

    public void testConnectionUsage() {
        value = 11L;
        map.setEntry(createEntry("Connection Usage", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getConnectionUsage());
    }

    public void testDiskThroughput() {
        value = 12L;
        map.setEntry(createEntry("Disk Throughput", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value, data.getNrmData().getDiskThroughput());
    }

    public void testOneCpu() {
        value = 13L;
        map.setEntry(createEntry("CPU Utilization-0", value));

        // A single entry with the -0 suffix feeds the aggregate user CPU directly: 13 in, 13 out.
        PerformanceData data = populator.populate(map);

        assertEquals(value.longValue(), data.getSadcCpu().cpu_usr, 0F);
    }

    public void testTwoCpus() {
        value = 13L;
        map.setEntry(createEntry("CPU Utilization-0", value));
        map.setEntry(createEntry("CPU Utilization-1", value));

        PerformanceData data = populator.populate(map);

        // Two CPUs of 13 each are expected to give an aggregate cpu_usr of 26, so per-CPU readings
        // are summed, not averaged.
        assertEquals((value * 2), data.getSadcCpu().cpu_usr , 0F);
        MPCpuData[] mpCpu = data.getMpCpu();
        // Each per-CPU record should carry its index as cpu_id and its own reading as cpu_usr.
        for(int i=0;i<mpCpu.length;i++) {
            assertEquals(i, mpCpu[i].cpu_id);
            assertEquals(value.intValue(), mpCpu[i].cpu_usr);
        }
    }

    public void testCpuWithoutValueIsSkipped() {
        value = 13L;
        // An entry whose current value is null must not count: with CPU 0 empty and CPU 1 at 13,
        // the aggregate stays 13.
        map.setEntry(createEntry("CPU Utilization-0", null));
        map.setEntry(createEntry("CPU Utilization-1", value));

        PerformanceData data = populator.populate(map);

        assertEquals(value.longValue(), data.getSadcCpu().cpu_usr, 0F);
    }

    public void testNullMap() {
        // Passes unless populate throws NullPointerException for a null map; any other exception
        // would still propagate and error the test.
        try {
            populator.populate(null);
        } catch (NullPointerException e) {
            fail("Unexpected null pointer exception");
        }
    }

    public void testCalculateUsedSwapPercent() {
        Long memoryValue = 1L;
        HealthEntry entry = createEntry("Available Memory", memoryValue);
        Long maxValue = 4L;
        // With 1 unit available out of a max of 4, used is (4 - 1) / 4 = 75 percent.
        entry.setMaxValue(maxValue);

        map.setEntry(entry);

        PerformanceData data = populator.populate(map);

        assertEquals(75L, data.getSadcCpu().used_swap_percent);
    }

    public void testCalculateUsedSwapPercentWithZeroMax() {
        Long memoryValue = 1L;
        HealthEntry entry = createEntry("Available Memory", memoryValue);
        Long maxValue = 0L;
        // A max of 0 would divide by zero, so the expected result is 0 rather than an exception.
        entry.setMaxValue(maxValue);

        map.setEntry(entry);

        PerformanceData data = populator.populate(map);

        assertEquals(0L, data.getSadcCpu().used_swap_percent);
    }

    public void testCalculateWorstDiskUsage() {
        Long diskValue = 1L;
        HealthEntry entry = createEntry("Available Disk Space", diskValue);
        Long maxValue = 4L;
        // Same arithmetic as swap: 1 free out of 4 gives 75 percent worst disk usage.
        entry.setMaxValue(maxValue);

        map.setEntry(entry);

        PerformanceData data = populator.populate(map);

        assertEquals(75L, data.getSadcCpu().worst_disk_usage);
    }

    /**
     * Sets only description and current value; the max value stays unset unless a test sets it.
     */
    private HealthEntry createEntry(String description, Long currentValue) {
        HealthEntry entry = new HealthEntry();
        entry.setDescription(description);
        entry.setCurrentValue(currentValue);
        return entry;
    }
}
