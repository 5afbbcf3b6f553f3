/*
 * Functional tests for Esx3HostWorkloadDataCollector against a live host. setUp opens a session
 * and hands it to the collector. Each test asks the collector for the host reference and passes it
 * to one collect method: aggregate CPU, per-CPU, disk or network. Only the aggregate test makes
 * assertions. The other three print to standard error and pass as long as no exception is thrown.
 */
package com.meldaro.uptime.erdc.esx3.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.collector.Esx3HostWorkloadDataCollector;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import java.util.List;

import junit.framework.TestCase;

import org.apache.axis.AxisFault;

public class Esx3HostWorkloadDataCollectorTest extends TestCase {
    private Esx3HostWorkloadDataCollector collector;
    private Esx3Communicator communicator;

    @Override
    protected void setUp() throws Exception {
        communicator = getCommunicator(getDefaultParameters());
        collector = new Esx3HostWorkloadDataCollector();
        collector.setCommunicator(communicator);
    }

    public void testAggregate() throws AxisFault {
        // The integer 100 is passed through as given.
        SadcCpuData aggregate = collector.collectAggregate(collector.getHostReference(), 100);

        // User and system CPU must both be non-zero on the host. Wait-IO must be exactly 0.
        assertFalse(0 == aggregate.cpu_usr);
        assertFalse(0 == aggregate.cpu_sys);
        assertEquals(0, aggregate.cpu_wio);
        assertNotNull(aggregate.freemem);
    }

    public void testCpuStats() throws AxisFault {
        List<MPCpuData> ref = collector.collectCpuStats(collector.getHostReference());

        // An empty list prints nothing and still passes.
        for (MPCpuData data : ref) {
            System.err.println("     cpu id: " + data.cpu_id);
            System.err.println("usage (usr): " + data.cpu_usr);
            System.err.println();
        }
    }

    public void testHostDiskStats() throws AxisFault {
        List<DiskData> ref = collector.collectDiskStats(collector.getHostReference());

        for (DiskData data : ref) {
            System.err.println(data.diskdevice);
            System.err.println("blcks: " + data.blks_s);
            System.err.println(" rw/s: " + data.rw_s);
            System.err.println();
        }
    }

    public void testHostNetworkStats() throws AxisFault {
        List<NetData> ref = collector.collectNetworkStats(collector.getHostReference());

        for (NetData data : ref) {
            System.err.println(data.net_interface);
            System.err.println("recvd: " + data.inbytes);
            System.err.println(" sent: " + data.outbytes);
            System.err.println();
        }
    }

    private Esx3ErdcParameters getDefaultParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-host2");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }

    /**
     * Returns a communicator whose session is already open, so the collector can query straight
     * away. Connection errors surface as an Exception from setUp.
     */
    private Esx3Communicator getCommunicator(Esx3ErdcParameters parameters) throws Exception {
        Esx3Communicator comm = new Esx3Communicator();
        comm.setParameters(parameters);
        comm.openSession();
        return comm;
    }
}
