/*
 * Integration test that builds an ESX communicator from fixed connection parameters, opens its
 * session, hands it to a new Vi3EsxServerDiscovery in setUp, and checks how many hosts the
 * discovery reports. setUp must run first because the discovery has no communicator until it does.
 * The NotInTestSuite annotation keeps it out of the normal suite.
 */
package com.meldaro.uptime.base.command.autodiscovery.functionaltest;

import com.meldaro.uptime.base.command.autodiscovery.Vi3EsxServerDiscovery;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.test.NotInTestSuite;

import java.util.List;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class Vi3EsxServerDiscoveryTest extends TestCase {

    private Vi3EsxServerDiscovery discovery;

    @Override
    protected void setUp() throws Exception {
        discovery = new Vi3EsxServerDiscovery();
        // getCommunicator opens the session before returning, so the discovery gets a communicator
        // that is already connected.
        discovery.setCommunicator(getCommunicator());
    }

    public void testDiscovery() throws Exception {
        List<String> hosts = discovery.getAvailableHosts();
        // The expected count of 4 holds only for the particular server the parameters point at.
        assertEquals(4, hosts.size());
    }

    private EsxCommunicator getCommunicator() throws Exception {
        EsxCommunicator communicator = new EsxCommunicator();
        communicator.setParameters(getParams());
        communicator.openSession();
        return communicator;
    }

    private EsxErdcParameters getParams() {
        // The three keys are wrapped in EsxErdcParameters, which the communicator reads through
        // setParameters.
        Parameters table = new Parameters();
        table.put("hostname", "esx-server.example");
        table.put("username", "administrator");
        table.put("password", "PASSWORD_PLACEHOLDER");
        EsxErdcParameters parameters = new EsxErdcParameters(table);
        return parameters;
    }
}
