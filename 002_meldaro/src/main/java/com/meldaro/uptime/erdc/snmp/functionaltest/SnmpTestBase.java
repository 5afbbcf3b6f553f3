package com.meldaro.uptime.erdc.snmp.functionaltest;

import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.test.NotInTestSuite;

import junit.framework.TestCase;

/**
 * Base of the tests that read a real SNMP agent: opens an SNMPv2c session before each test and
 * closes it after. The agent is named by the system properties snmp.test.host (default
 * localhost), snmp.test.port (default 161) and snmp.test.community (default public).
 */
@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public abstract class SnmpTestBase extends TestCase {

	protected SnmpCommunicator communicator;

	@Override
	protected void setUp() throws Exception {
		SnmpSettings settings = new SnmpSettings();
		// Version 2 here is SNMPv2c, so the agent is reached with the read community below and no
		// SNMPv3 credentials.
		settings.setVersion(SnmpSettings.Version.v2);
		// Integer.getInteger falls back to 161 when the property is unset or not a whole number.
		settings.setPort(Integer.getInteger("snmp.test.port", 161));
		settings.setReadCommunity(System.getProperty("snmp.test.community", "public"));
		communicator = new SnmpCommunicator(System.getProperty("snmp.test.host", "localhost"), settings);
		// tearDown runs after every test even when it fails, but not when setUp itself throws
		// here.
		communicator.openSession();
	}

	@Override
	protected void tearDown() throws Exception {
		communicator.closeSession();
	}
}
