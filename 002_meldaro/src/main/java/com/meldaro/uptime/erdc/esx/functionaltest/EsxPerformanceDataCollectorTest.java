/*
 * Integration test that reads per-virtual-machine workloads from a live ESX host through
 * EsxVirtualMachineWorkloadDataCollector. setUp opens a session, gives the communicator to the
 * collector and points the collector at the server's single host. Each test calls getWorkloads
 * again, requires at least one workload, and prints and null-checks the fields of each workload
 * along with its name and UUID.
 */
package com.meldaro.uptime.erdc.esx.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.collector.EsxVirtualMachineWorkloadDataCollector;
import com.meldaro.uptime.test.NotInTestSuite;

import java.util.List;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class EsxPerformanceDataCollectorTest extends TestCase {
    private EsxVirtualMachineWorkloadDataCollector collector;
    private EsxCommunicator communicator;

    @Override
    protected void setUp() throws Exception {
        // The session must be open before setHost, because the host reference is fetched from the
        // server through this communicator.
        communicator = getCommunicator(getDefaultParameters());
        collector = new EsxVirtualMachineWorkloadDataCollector();
        collector.setCommunicator(communicator);
        collector.setHost(communicator.getSingleHostReferenceFromServer());

    }

    /**
     * A host with no virtual machines fails this test, because an empty workload list is rejected.
     */
    public void testInstanceCpuPercentUsedData() {
        List<EsxWorkload> multiStat = collector.getWorkloads();
        assertNotNull(multiStat);

        // An empty list counts as failure, so the loop below is sure to check at least one
        // workload.
        assertFalse(multiStat.size() == 0);
        for (EsxWorkload workload : multiStat) {

            printInstanceNameAndUuid(workload);
            Double used = workload.getPercentUsed();

            System.err.println("ms used " + used);
            assertNotNull(used);
        }
    }

    /**
     * Does the same as the used-percentage test, but checks the ready percentage.
     */
    public void testInstanceCpuPercentReadyData() {
        List<EsxWorkload> multiStat = collector.getWorkloads();
        assertNotNull(multiStat);

        assertFalse(multiStat.size() == 0);
        for (EsxWorkload workload : multiStat) {

            printInstanceNameAndUuid(workload);
            Double ready = workload.getPercentReady();

            System.err.println("ms ready " + ready);
            assertNotNull(ready);
        }
    }

    /**
     * Asserts as well as prints, so a workload with no name or no UUID fails whichever test called
     * this.
     */
    private void printInstanceNameAndUuid(EsxWorkload workload) {
        String name = workload.getInstanceName();
        String uuid = workload.getUuid();
        
        System.err.println("name: " + name);
        System.err.println("uuid: " + uuid);
        assertNotNull(uuid);
        assertNotNull(name);
    }

    /**
     * Checks in one pass that memory, CPU in MHz and both percentages are present for every
     * workload.
     */
    public void testInstanceData() {
        List<EsxWorkload> multiStat = collector.getWorkloads();
        assertNotNull(multiStat);
        
        assertFalse(multiStat.size() == 0);
        for (EsxWorkload workload : multiStat) {

            printInstanceNameAndUuid(workload);
            Long memory = workload.getUsedMemory();
            
            System.err.println("mem " + memory);
            assertNotNull(memory);

            // Memory and CPU come back as Long, while the percentages come back as Double.
            Long cpu = workload.getCpuUsageMhz();
            System.err.println("cpu " + cpu);
            assertNotNull(cpu);

            Double percentUsed = workload.getPercentUsed();
            System.err.println("percent used: " + percentUsed);
            assertNotNull(percentUsed);

            Double percentReady = workload.getPercentReady();
            System.err.println("percent ready: " + percentReady);
            assertNotNull(percentReady);
        }
    }

    /**
     * Connects to the server when called, so setUp throws if the host cannot be reached.
     */
    private EsxCommunicator getCommunicator(EsxErdcParameters parameters) throws Exception {
        EsxCommunicator comm = new EsxCommunicator();
        comm.setParameters(parameters);
        comm.openSession();
        return comm;
    }

    /**
     * Names the same host and credentials as the host workload test.
     */
    private EsxErdcParameters getDefaultParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-c");
        table.put("username", "root");
        table.put("password", "changeme");
        EsxErdcParameters parameters = new EsxErdcParameters(table);
        return parameters;
    }
}
