package com.meldaro.uptime.base.command.autodiscovery;

import java.util.Collection;

import junit.framework.TestCase;

public class DnsServerLocatorTest extends TestCase {
	
	private Collection<String> servers;
	
	public void testNoServers() {
		split("");
		assertNotNull(servers);
		assertEquals(0, servers.size());
	}
	
	public void testOneServer() {
		split("dns://10.1.0.5");
		assertEquals("[10.1.0.5]", servers.toString());
	}
	
	public void testTwoServers() {
		split("dns://10.1.0.5 dns://10.1.4.5");
		assertEquals(2, servers.size());
		assertEquals("[10.1.0.5, 10.1.4.5]", servers.toString());
	}
	
	private void split(String string) {
		servers = new DnsServerLocator().split(string);
	}
}
