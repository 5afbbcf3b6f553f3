/*
 * Functional test that runs Esx3ConfigurationDataRetriever through an AgentCommunicatorHolder
 * against one ESX host. It then checks the returned SystemConfiguration: the host name, the OS and
 * VMware versions, the CPU, interface and disk counts, and the format of each VM uuid. The
 * expected numbers and strings describe one specific host, so the test passes only against that
 * server.
 */
package com.meldaro.uptime.erdc.esx3.functionaltest;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;

import java.util.List;

import junit.framework.TestCase;

public class Esx3ConfigurationDataRetrieverTest extends TestCase {
    private Esx3ConfigurationDataRetriever retriever;
    private AgentCommunicatorHolder agentHolder;
    private Esx3Communicator communicator;
    private Esx3ErdcParameters parameters;

    @Override
    protected void setUp() throws Exception {
        // No session is opened here. The communicator goes into the holder with parameters only,
        // and the retriever is given the holder.
        retriever = new Esx3ConfigurationDataRetriever();
        parameters = setupParameters();
        communicator = new Esx3Communicator();
        communicator.setParameters(parameters);
        agentHolder = new AgentCommunicatorHolder();
        agentHolder.setEsx3Communicator(communicator);
    }

    /**
     * Connection settings are passed as a Parameters table keyed by "hostname", "username" and
     * "password". No "protocol" key is set.
     */
    private Esx3ErdcParameters setupParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-host2.example");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }

    public void testRetrieve() throws Exception {
        SystemConfiguration data = retriever.retrieve(agentHolder);
        assertEquals("esx-host2.example", data.getSystemName());
        assertNotNull(data.getDomainName());
        assertNotNull(data.getArchitecture());
        assertEquals("VMware ESX Server 3.0.1 build-32039", data.getOsVersion());
        // The expected values differ by field: getCpuCount must be 2, while getVmwareCpuCount and
        // the CPU list both expect 4.
        assertEquals(2, data.getCpuCount().intValue());
        assertNotNull(data.getMemSize());
        assertEquals(4, data.getVmwareCpuCount().intValue());
        assertEquals("esx 3.0.1", data.getVmwareVersion());
        // The host itself must not be reported as a VMware instance.
        assertFalse(data.isVmwareInstance());
        assertNotNull(data.getVmwareUuid());

        List<CPUConfiguration> cpus = data.getCpus();
        assertEquals(4, cpus.size());

        List<InterfaceConfiguration> interfaces = data.getInterfaces();
        assertEquals(2, interfaces.size());

        List<DiskConfiguration> disks = data.getDisks();
        assertEquals(2, disks.size());

        List<EsxInstance> instances = data.getVmwareInstances();
        assertNotNull(instances);
        // Every VM uuid must contain no spaces or dashes. An empty instance list passes this loop
        // because only nullness is asserted.
        for (EsxInstance instance : instances) {
            assertFalse(instance.getUuid().contains(" "));
            assertFalse(instance.getUuid().contains("-"));
        }
    }
}
