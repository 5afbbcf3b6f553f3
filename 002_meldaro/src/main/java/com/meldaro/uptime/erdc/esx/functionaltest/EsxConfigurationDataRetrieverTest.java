/*
 * Integration test that reads a live ESX host's system configuration and checks each field. setUp
 * builds parameters naming the host and its credentials, gives them to an EsxCommunicator, and
 * places that communicator in an AgentCommunicatorHolder. testRetrieve hands the holder to
 * EsxConfigurationDataRetriever and asserts on the SystemConfiguration it returns. No session is
 * opened here, so the retriever works only from the holder it is given.
 */
package com.meldaro.uptime.erdc.esx.functionaltest;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxConfigurationDataRetriever;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.test.NotInTestSuite;

import java.util.List;

import junit.framework.TestCase;

/**
 * ESX system configuration data retrieved from a live host.
 */
@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class EsxConfigurationDataRetrieverTest extends TestCase {

    private EsxConfigurationDataRetriever retriever;
    private AgentCommunicatorHolder agentHolder;
    private EsxCommunicator communicator;
    private EsxErdcParameters parameters;

    @Override
    protected void setUp() throws Exception {
        // The retriever keeps no reference to the communicator; it gets one only through the
        // holder passed to retrieve.
        retriever = new EsxConfigurationDataRetriever();

        parameters = setupParameters();
        // The parameters must be set before the communicator goes into the holder, because the
        // holder passes on this same configured instance.
        communicator = new EsxCommunicator();
        communicator.setParameters(parameters);
        agentHolder = new AgentCommunicatorHolder();
        agentHolder.setEsxCommunicator(communicator);
    }


    /**
     * Only host name, user name and password are set; any other setting takes whatever default
     * EsxErdcParameters gives it.
     */
    private EsxErdcParameters setupParameters() {
        Parameters table = new Parameters();
        table.put("hostname", "esx-a");
        table.put("username", "root");
        table.put("password", "changeme");
        return new EsxErdcParameters(table);
    }

    /**
     * The exact-value assertions fit one particular host, so running against a different server
     * will fail them even if retrieval works.
     */
    public void testRetrieve() throws Exception {
        SystemConfiguration data = retriever.retrieve(agentHolder);

        // go through each field and check that they were correctly loaded
        assertEquals("esx-a.lab.example", data.getSystemName());
        assertNotNull(data.getDomainName());
        assertNotNull(data.getArchitecture());
        assertEquals("VMware ESX 4.0.0 build-360236", data.getOsVersion());
        assertEquals(8, data.getCpuCount().intValue());
        assertNotNull(data.getMemSize());
        assertEquals(2, data.getVmwareCpuCount().intValue());
        assertEquals("esx 4.0.0", data.getVmwareVersion());
        // The host itself is expected to report that it is not a VMware guest instance.
        assertFalse(data.isVmwareInstance());
        assertNotNull(data.getVmwareUuid());

        List<CPUConfiguration> cpus = data.getCpus();
        assertEquals(8, cpus.size());

        List<InterfaceConfiguration> interfaces = data.getInterfaces();
        assertEquals(2, interfaces.size());

        List<DiskConfiguration> disks = data.getDisks();
        // The 8 CPUs, 2 interfaces and 19 disks are counts for that one machine, not general
        // limits.
        assertEquals(19, disks.size());

        List<EsxInstance> instances = data.getVmwareInstances();
        assertNotNull(instances);
    }
}
