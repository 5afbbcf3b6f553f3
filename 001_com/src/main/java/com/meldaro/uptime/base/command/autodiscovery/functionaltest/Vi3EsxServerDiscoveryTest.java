/*
 * Functional test that builds a Vi3EsxServerDiscovery and checks how many hosts it reports through
 * an Esx3Communicator. setUp creates the discovery before each test method and injects a
 * communicator whose session is already open, built from fixed host, user and password parameters.
 */
package com.meldaro.uptime.base.command.autodiscovery.functionaltest;

import com.meldaro.uptime.base.command.autodiscovery.Vi3EsxServerDiscovery;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;

import java.util.List;

import junit.framework.TestCase;

public class Vi3EsxServerDiscoveryTest extends TestCase {
	private Vi3EsxServerDiscovery discovery;
	
	@Override
	protected void setUp() throws Exception {
		this.discovery = new Vi3EsxServerDiscovery();
		this.discovery.setCommunicator(this.getCommunicator());
	}
	
	public void testDiscovery() throws Exception{
		List<String> hosts = this.discovery.getAvailableHosts();
		// The expected count of four depends on what the configured host reports, not on anything
		// in this class.
		assertEquals(4, hosts.size());
	}
	
	private Esx3Communicator getCommunicator() throws Exception{
		Esx3Communicator communicator = new Esx3Communicator();
		communicator.setParameters(this.getParams());
		// openSession runs before the communicator is handed to the discovery, so
		// getAvailableHosts can use it at once.
		communicator.openSession();
		return communicator;
	}

	private Esx3ErdcParameters getParams() {
		Parameters table = new Parameters();
		table.put("hostname", "esx-host.example");
		table.put("username", "administrator");
		table.put("password", "PASSWORD_PLACEHOLDER");
		Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
		return parameters;
	}

}
