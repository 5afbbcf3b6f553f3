/*
 * Functional test that opens a session to an ESX host and checks the product version, full name
 * and product line id reported by Esx3ConfigurationDataCollector.
 */
package com.meldaro.uptime.erdc.esx3.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.Esx3VersionInformation;
import com.meldaro.uptime.erdc.esx3.collector.Esx3ConfigurationDataCollector;

import junit.framework.TestCase;

public class Esx3HostDataCollectorTest extends TestCase {
    private Esx3Communicator communicator;
    private Esx3ConfigurationDataCollector collector;

    @Override
    protected void setUp() throws Exception {
        // getCommunicator fills the communicator field as a side effect. It must run before
        // setCommunicator, or the collector would receive null.
        getCommunicator();
        collector = new Esx3ConfigurationDataCollector();
        collector.setCommunicator(communicator);
    }

    public void testGetVmWareVersion() throws Exception {
        Esx3VersionInformation version = collector.getVersion();
        assertNotNull(version);
        assertEquals("3.0.1", version.getVersion());
        assertEquals("VMware ESX Server 3.0.1 build-32039", version.getFullName());
        assertEquals("esx", version.getProductLineId());
    }

    /**
     * The session is opened here. A failure to connect propagates out of setUp and fails the test
     * before any assertion runs.
     */
    private void getCommunicator() throws Exception {
        communicator = new Esx3Communicator();
        communicator.setParameters(setupParameters1());
        communicator.openSession();
    }


    private Esx3ErdcParameters setupParameters1() {
        Parameters table = new Parameters();
        // Unlike some other tests, this one sets "protocol" to "https" explicitly.
        table.put("protocol", "https");
        table.put("hostname", "esx-host1.example");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }
}
