/*
 * Functional tests for Esx3PerformanceDataCollector against a live host. setUp opens a session and
 * gives it to a new collector. Most tests call retrieveVmWorkload, which must return at least one
 * Esx3Workload, so the host needs at least one VM. Each workload's name, uuid and the fields under
 * test are printed to standard error and must be non-null.
 */
package com.meldaro.uptime.erdc.esx3.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.collector.Esx3PerformanceDataCollector;
import com.vmware.vim25.ManagedObjectReference;

import java.util.List;

import junit.framework.TestCase;

public class Esx3PerformanceDataCollectorTest extends TestCase {
    private Esx3PerformanceDataCollector collector;
    private Esx3Communicator communicator;

    @Override
    protected void setUp() throws Exception {
        // getDefaultParameters leaves out "protocol", while getNonFullNameParameters sets it to
        // "https".
        communicator = getCommunicator(getDefaultParameters());
        collector = new Esx3PerformanceDataCollector();
        collector.setCommunicator(communicator);
    }

    /**
     * This test replaces the collector and communicator from setUp with ones built from a short,
     * unqualified hostname. It then checks that a host reference is still found.
     */
    public void testAskServerWhatItsNameIs() throws Exception {
        communicator = getCommunicator(getNonFullNameParameters());
        collector = new Esx3PerformanceDataCollector();
        collector.setCommunicator(communicator);
        ManagedObjectReference ref = collector.getHostReference();
        assertNotNull(ref);
    }

    private Esx3ErdcParameters getNonFullNameParameters() {
        Parameters table = new Parameters();
        table.put("protocol", "https");
        table.put("hostname", "esx-host1");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }

    public void testInstanceCpuPercentUsedData() {
        // The tests differ only in which workload fields they check. testInstanceData covers used
        // memory, CPU MHz, percent used and percent ready together.
        List<Esx3Workload> multiStat = collector.retrieveVmWorkload();

        assertNotNull(multiStat);
        // An empty result fails here, so the loop below always has at least one workload to check.
        assertFalse(multiStat.size() == 0);

        for (Esx3Workload workload : multiStat) {
            printInstanceNameAndUuid(workload);

            Double used = workload.getPercentUsed();
            System.err.println("ms used " + used);

            assertNotNull(used);
        }
    }

    public void testInstanceCpuPercentReadyData() {
        List<Esx3Workload> multiStat = collector.retrieveVmWorkload();

        assertNotNull(multiStat);
        assertFalse(multiStat.size() == 0);

        for (Esx3Workload workload : multiStat) {
            printInstanceNameAndUuid(workload);

            Double ready = workload.getPercentReady();
            System.err.println("ms ready " + ready);
            assertNotNull(ready);
        }
    }

    /**
     * The name and uuid are printed before they are asserted, so they appear in the output even
     * when an assertion fails.
     */
    private void printInstanceNameAndUuid(Esx3Workload workload) {
        String name = workload.getInstanceName();
        String uuid = workload.getUuid();
        System.err.println("name: " + name);
        System.err.println("uuid: " + uuid);
        assertNotNull(uuid);
        assertNotNull(name);
    }


    public void testInstanceData() {
        List<Esx3Workload> multiStat = collector.retrieveVmWorkload();

        assertNotNull(multiStat);
        assertFalse(multiStat.size() == 0);

        for (Esx3Workload workload : multiStat) {
            printInstanceNameAndUuid(workload);

            Long memory = workload.getUsedMemory();
            System.err.println("mem " + memory);
            assertNotNull(memory);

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
     * Opens the session before returning, so the collector gets a ready communicator.
     */
    private Esx3Communicator getCommunicator(Esx3ErdcParameters parameters) throws Exception {
        Esx3Communicator comm = new Esx3Communicator();
        comm.setParameters(parameters);
        comm.openSession();
        return comm;
    }

    private Esx3ErdcParameters getDefaultParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-host2");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }
}
