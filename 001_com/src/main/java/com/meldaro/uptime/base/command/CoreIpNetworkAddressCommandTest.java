package com.meldaro.uptime.base.command;

import junit.framework.TestCase;

public class CoreIpNetworkAddressCommandTest extends TestCase {

	private CoreIpNetworkAddressCommand command;
	
	protected void setUp() throws Exception {
		command = new CoreIpNetworkAddressCommand();
	}
	
	public void testStripOffLastOctect() {
		// Only the last dot-separated part is removed, so three octets remain.
		String stripped = command.stripOffLastOctect("10.1.2.3");
		assertEquals("10.1.2", stripped);
	}
	
}
