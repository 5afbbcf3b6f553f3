/*
 * Checks how ResourcePoolPerformance.addAllVmMetrics merges child VM records into a pool record
 * built around a new ResourcePool. Each test sets the pool's own aggregate, queues child records,
 * then merges them and reads the results. The helpers copy only disk and network usage from a VM
 * aggregate into a child. CPU and memory totals in the pool aggregate therefore keep the pool's
 * own values. Per-VM CPU ready and wait are averaged, while memory and advanced-memory fields are
 * summed.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.ResourcePool;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class ResourcePoolPerformanceTest extends TestCase {
    private ResourcePoolPerformance resourcePoolPerformance;
    /**
     * Child records are queued here until the merge. setUp replaces the list before each test.
     */
    private Collection<AccumulatingResourcePoolChildPerformance> vms;

    @Override
    protected void setUp() throws Exception {
        ResourcePool pooledObject = new ResourcePool();
        resourcePoolPerformance = new ResourcePoolPerformance(pooledObject);
        vms = new ArrayList<AccumulatingResourcePoolChildPerformance>();
    }

    // Disk and Network is aggregated, rather than averaged
    public void testExtractCpuDiskAndNetworkUsageFromAllVms() {
        // Pool fields are all 40, and the two VMs carry 2 and 4. CPU and memory fields should stay
        // 40, while disk and network become 2 + 4 = 6.
        VmwarePerformanceAggregate rpAggregate = createAggregateWithValues(40L);
        setInitalResourcePoolAggregate(rpAggregate);
        addVmAggregate(createAggregateWithValues(2L));
        addVmAggregate(createAggregateWithValues(4L));

        VmwarePerformanceAggregate aggregate = getResoucePoolAggregate();

        assertEquals(Long.valueOf(40L), aggregate.getCpuTotal());
        assertEquals(Long.valueOf(40L), aggregate.getCpuReservation());
        assertEquals(Long.valueOf(40L), aggregate.getMemoryReservation());
        assertEquals(Long.valueOf(40L), aggregate.getMemoryTotal());
        assertEquals(Long.valueOf(40L), aggregate.getMemoryUsage());
        assertEquals(Long.valueOf(6L), aggregate.getDiskUsage());
        assertEquals(Long.valueOf(6L), aggregate.getNetworkUsage());
    }

    /**
     * The pool aggregate has nothing set and the one VM carries nulls. Disk and network are
     * expected to come out as 0, not null.
     */
    public void testAddAllVmMetricsAccumulatesNullsCorrectly() {
        setInitalResourcePoolAggregate(new VmwarePerformanceAggregate());
        addVmAggregate(createAggregateWithValues(null));

        VmwarePerformanceAggregate aggregate = getResoucePoolAggregate();

        assertEquals(Long.valueOf(0), aggregate.getDiskUsage());
        assertEquals(Long.valueOf(0), aggregate.getNetworkUsage());
    }

    public void testAddAllVmMetricsAccumulatesCorrectly() {
        setInitalResourcePoolAggregate(new VmwarePerformanceAggregate());
        // With values 2 and 4, CPU ready and wait should be averaged to (2 + 4) / 2 = 3. Memory
        // and advanced-memory fields should be summed to 6.
        addVmPerfs(createAggregateWithValues(2L), createCpuWithValues(2), createMemoryWithValues(2), createAdvancedMemoryWithValues(2));
        addVmPerfs(createAggregateWithValues(4L), createCpuWithValues(4), createMemoryWithValues(4), createAdvancedMemoryWithValues(4));

        VmwarePerformanceAggregate aggregate = getResoucePoolAggregate();
        assertEquals(Long.valueOf(6L), aggregate.getDiskUsage());
        assertEquals(Long.valueOf(6L), aggregate.getNetworkUsage());

        VmwarePerformanceVirtualMachineCpu cpu = resourcePoolPerformance.getCpu();
        assertEquals(Long.valueOf(3L), cpu.getReady());
        assertEquals(Long.valueOf(3L), cpu.getWait());

        VmwarePerformanceMemory memory = resourcePoolPerformance.getMemory();
        assertEquals(Long.valueOf(6L), memory.getActive());
        assertEquals(Long.valueOf(6L), memory.getBallooned());
        assertEquals(Long.valueOf(6L), memory.getGranted());

        VmwarePerformanceAdvancedMemory advancedMemory = resourcePoolPerformance.getAdvancedMemory();
        assertEquals(Long.valueOf(6L), advancedMemory.getOverhead());
        assertEquals(Long.valueOf(6L), advancedMemory.getShared());
        assertEquals(Long.valueOf(6L), advancedMemory.getSharedCommon());
        assertEquals(Long.valueOf(6L), advancedMemory.getSwapRateIn());
        assertEquals(Long.valueOf(6L), advancedMemory.getSwapRateOut());
        assertEquals(Long.valueOf(6L), advancedMemory.getSwapUsed());
        assertEquals(Long.valueOf(6L), advancedMemory.getZero());
    }

    private VmwarePerformanceAggregate getResoucePoolAggregate() {
        // The merge happens inside this helper, so each test calls it only after queuing all of
        // its children.
        resourcePoolPerformance.addAllVmMetrics(vms);
        return resourcePoolPerformance.getAggregate();
    }

    private void addVmAggregate(VmwarePerformanceAggregate vmAggregate) {
        // Aggregate-only children carry null CPU, memory and advanced-memory parts.
        addVmPerfs(vmAggregate, null, null, null);
    }

    private void addVmPerfs(VmwarePerformanceAggregate vmAggregate,
                VmwarePerformanceVirtualMachineCpu cpu,
                VmwarePerformanceMemory memory,
                VmwarePerformanceAdvancedMemory advancedMemory) {

        AccumulatingResourcePoolChildPerformance child = new AccumulatingResourcePoolChildPerformance();
        // Only disk and network usage are taken from the VM aggregate. Its CPU and memory fields
        // are ignored, which is why the pool's 40s survive the merge.
        child.setDiskUsage(vmAggregate.getDiskUsage());
        child.setNetworkUsage(vmAggregate.getNetworkUsage());
        child.setCpu(cpu);
        child.setMemory(memory);
        child.setAdvancedMemory(advancedMemory);
        vms.add(child);
    }

    private void setInitalResourcePoolAggregate(VmwarePerformanceAggregate rpAggregate) {
        resourcePoolPerformance.setAggregate(rpAggregate);
    }

    /**
     * Passing null leaves all eight fields null, which the null-accumulation test relies on.
     */
    private VmwarePerformanceAggregate createAggregateWithValues(Long value) {
        VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();
        aggregate.setCpuUsage(value);
        aggregate.setCpuReservation(value);
        aggregate.setCpuTotal(value);
        aggregate.setMemoryReservation(value);
        aggregate.setMemoryTotal(value);
        aggregate.setMemoryUsage(value);
        aggregate.setDiskUsage(value);
        aggregate.setNetworkUsage(value);

        return aggregate;
    }

    private VmwarePerformanceVirtualMachineCpu createCpuWithValues(long l) {
        VmwarePerformanceVirtualMachineCpu cpu = new VmwarePerformanceVirtualMachineCpu();
        cpu.setReady(l);
        cpu.setWait(l);
        return cpu;
    }

    private VmwarePerformanceMemory createMemoryWithValues(long l) {
        VmwarePerformanceMemory memory = new VmwarePerformanceMemory();
        memory.setActive(l);
        memory.setBallooned(l);
        memory.setGranted(l);
        return memory;
    }

    private VmwarePerformanceAdvancedMemory createAdvancedMemoryWithValues(long l) {
        VmwarePerformanceAdvancedMemory advancedMemory = new VmwarePerformanceAdvancedMemory();
        advancedMemory.setOverhead(l);
        advancedMemory.setShared(l);
        advancedMemory.setSharedCommon(l);
        advancedMemory.setSwapRateIn(l);
        advancedMemory.setSwapRateOut(l);
        advancedMemory.setSwapUsed(l);
        advancedMemory.setZero(l);
        return advancedMemory;
    }

}
