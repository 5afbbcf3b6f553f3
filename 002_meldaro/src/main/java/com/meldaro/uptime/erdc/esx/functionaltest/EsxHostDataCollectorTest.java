/*
 * Integration test that opens a live session to an ESX server and checks the version information
 * that EsxConfigurationDataCollector reads from it. setUp must build and open the communicator
 * before giving it to the collector.
 */
package com.meldaro.uptime.erdc.esx.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.erdc.esx.EsxVersionInformation;
import com.meldaro.uptime.erdc.esx.collector.EsxConfigurationDataCollector;
import com.meldaro.uptime.test.NotInTestSuite;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class EsxHostDataCollectorTest extends TestCase {

    private EsxCommunicator communicator;
    private EsxConfigurationDataCollector collector;
    @Override
    protected void setUp() throws Exception {
        // Assigns the communicator field as a side effect, so it must run before
        // collector.setCommunicator.
        getCommunicator();
        collector = new EsxConfigurationDataCollector();
        collector.setCommunicator(communicator);
    }

    /**
     * Expects an ESX 3.0.1 host, so a different server version fails these assertions.
     */
    public void testGetVmWareVersion() throws Exception {
        EsxVersionInformation version = collector.getVersion();
        assertNotNull(version);
        assertEquals("3.0.1", version.getVersion());
        assertEquals("VMware ESX Server 3.0.1 build-32039", version.getFullName());
        assertEquals("esx", version.getProductLineId());
    }

    /**
     * openSession contacts the server, so setUp throws if the host cannot be reached or the login
     * is refused.
     */
    private void getCommunicator() throws Exception {

        communicator = new EsxCommunicator();
        communicator.setParameters(setupParameters1());
        communicator.openSession();
    }
    
    /**
     * Sets the protocol explicitly to https as well as the host and credentials.
     */
    private EsxErdcParameters setupParameters1() {
        Parameters table = new Parameters();
        table.put("protocol", "https");
        table.put("hostname", "esx-b.example");
        table.put("username", "root");
        table.put("password", "changeme");
        EsxErdcParameters parameters = new EsxErdcParameters(table);
        return parameters;
    }
}
