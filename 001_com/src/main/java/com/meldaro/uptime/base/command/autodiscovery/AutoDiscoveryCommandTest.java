/*
 * Tests the input handling of AutoDiscoveryCommand: address validation, the error reply for a
 * malformed address, padding of three-part addresses and the results file name. The fake
 * communicator keeps the last answer, so execute's reply can be read back through getLastMessage.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class AutoDiscoveryCommandTest extends TestCase {
	
	private AutoDiscoveryCommand command;
	private FakeERDCCommunicator comm;
	
	@Override
	protected void setUp() throws Exception {
		command = new AutoDiscoveryCommand();
		comm = new FakeERDCCommunicator();
		command.setCommunicator(comm);
	}

	public void testValidationOfIp() {
		assertFalse(command.validateIp("asdf"));
		assertTrue(command.validateIp("255.242.123.11"));
		// Three-part addresses are valid because the pattern allows three or four parts.
		assertTrue(command.validateIp("255.0.123"));
		assertTrue(command.validateIp("10.0.1"));
		assertFalse(command.validateIp("255.242"));
	}
	
	public void testInvalidIpMessage() throws IOException {
		Parameters params = new Parameters();
		// Execute answers this error before any file or thread work starts.
		params.put("baseIp", "bad formatted ip");
		command.setParameters(params);
		command.execute();
		assertEquals("#ERROR#\nIP address given is not well formed.", comm.getLastMessage());
	}
	
	public void testGetFullFormedIp() {
		String expectedFullIp = "10.0.0.0";
		String fullIp = command.getFullIp("10.0.0");
		assertEquals(expectedFullIp, fullIp);
		
		fullIp = command.getFullIp(expectedFullIp);
		assertEquals(expectedFullIp, fullIp);
	}
	
	public void testFileName() {
		String filename = command.createFileName("10.1.1.9");
		assertEquals("10_1_1_9.html", filename);
	}
}
