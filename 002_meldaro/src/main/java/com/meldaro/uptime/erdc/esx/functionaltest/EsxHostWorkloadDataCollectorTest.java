/*
 * Integration test for EsxHostWorkloadDataCollector against a live ESX host. setUp opens a
 * session, asks the server for its single host reference and builds a collector for that host,
 * with an empty PerformanceData that each populate method fills in. Several tests only print the
 * collected CPU, disk and network figures to standard error. testGetWorstDiskBusy and
 * testPercentageFromValue instead check the collector's calculations against known inputs.
 */
package com.meldaro.uptime.erdc.esx.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.erdc.esx.collector.EsxHostWorkloadDataCollector;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.test.NotInTestSuite;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class EsxHostWorkloadDataCollectorTest extends TestCase {

    private EsxHostWorkloadDataCollector collector;
    private EsxCommunicator communicator;
    private PerformanceData perfData;

    @Override
    protected void setUp() throws Exception {
        communicator = getCommunicator(getDefaultParameters());
        // Both the host reference and the session come from the same communicator, so the session
        // must already be open.
        ManagedObjectReference hostMor = communicator.getSingleHostReferenceFromServer();
        perfData = new PerformanceData();
        collector = new EsxHostWorkloadDataCollector(hostMor, communicator);
    }

    public void testAggregate() {
        collector.populateAggregate(perfData);
        SadcCpuData aggregate = perfData.getSadcCpu();
        assertNotSame(0, aggregate.cpu_usr);
        assertNotSame(0, aggregate.cpu_sys);
        // I/O wait is expected to be zero here, while user and system CPU time are expected to
        // hold data.
        assertEquals(0L, aggregate.cpu_wio);
        assertNotNull(aggregate.freemem);
    }

    /**
     * Checks nothing; it prints one block per CPU entry so the values can be read by eye.
     */
    public void testCpuStats() {
        collector.populateCpuStats(perfData);
        MPCpuData[] mpCpu = perfData.getMpCpu();
        for (MPCpuData data : mpCpu) {
            System.err.println("     cpu id: " + data.cpu_id);
            System.err.println("usage (usr): " + data.cpu_usr);
            System.err.println();
        }
    }

    public void testHostDiskStats() {
        collector.populateDiskStats(perfData);
        DiskData[] diskData = perfData.getDiskData();
        for (DiskData data : diskData) {
            System.err.println(data.diskdevice);
            System.err.println("blcks: " + data.blks_s);
            System.err.println(" rw/s: " + data.rw_s);
            System.err.println();
        }
    }

    public void testHostNetworkStats() {
        collector.populateNetworkStats(perfData);
        NetData[] netData = perfData.getNetData();
        for (NetData data : netData) {
            System.err.println(data.net_interface);
            System.err.println("recvd: " + data.inbytes);
            System.err.println(" sent: " + data.outbytes);
            System.err.println();
        }
    }

    /**
     * The empty cases, null and an empty list, must both give 0; then disks at 50, 60 and 40
     * percent busy must give the largest, 60.
     */
    public void testGetWorstDiskBusy() {
        assertEquals(0L, populateWorstDisk(null));
        List<DiskData> diskData = new ArrayList<>();
        assertEquals(0L, populateWorstDisk(diskData));
        final int worst = 60;
        diskData.add(getDiskWithBusyPercentage(50));
        diskData.add(getDiskWithBusyPercentage(worst));
        diskData.add(getDiskWithBusyPercentage(40));
        assertEquals(worst, populateWorstDisk(diskData));
    }

    /**
     * A new SadcCpuData goes in on each call, so an earlier result cannot carry over. When the
     * list is null the disk array is not set, and the collector sees whatever PerformanceData held
     * before.
     */
    private long populateWorstDisk(List<DiskData> diskData) {
        SadcCpuData sadcCpu = new SadcCpuData();
        perfData.setSadcCpu(sadcCpu);
        if (diskData != null) {
            DiskData[] disksAsArray = diskData.toArray(new DiskData[diskData.size()]);
            perfData.setDiskData(disksAsArray);
        }
        // The result lands in the SadcCpuData the collector finds on perfData, which is the local
        // sadcCpu set above.
        collector.populateWorstDiskBusy(perfData);
        return sadcCpu.worst_disk_busy;
    }

    private DiskData getDiskWithBusyPercentage(int busyPercentage) {
        DiskData disk1 = new DiskData();
        disk1.pct_busy = busyPercentage;
        return disk1;
    }

    /**
     * The second argument is taken as a percent of the first: 100 of 1000 gives 10. 10000 of 1000
     * would be 1000 percent, but the expected result is 100, so the value is capped there.
     */
    public void testPercentageFromValue() {
        assertEquals(10L, collector.percentageFromValue(1000, 100));
        assertEquals(100L, collector.percentageFromValue(1000, 10000));
    }

    private EsxErdcParameters getDefaultParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-c");
        table.put("username", "root");
        table.put("password", "changeme");
        return new EsxErdcParameters(table);
    }

    /**
     * Opens a live session; setUp fails here if the host cannot be reached.
     */
    private EsxCommunicator getCommunicator(EsxErdcParameters parameters) throws Exception {
        EsxCommunicator comm = new EsxCommunicator();
        comm.setParameters(parameters);
        comm.openSession();
        return comm;
    }
}
