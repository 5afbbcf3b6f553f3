/*
 * Feeds sample arp lines from each supported platform into ArpPrefixParser and checks the prefix
 * stored for each IP.
 */
package com.meldaro.uptime.autodiscovery.arp;

import junit.framework.TestCase;

public class ArpPrefixParserTest extends TestCase {

	private ArpPrefixParser p;
	
	@Override
	protected void setUp() throws Exception {
		p = new ArpPrefixParser();
	}

	public void testNothing() {
		assertTrue( p.getMap().isEmpty() );
	}
	public void testOneWindowsLine() {
		p.accept("  10.1.1.100            08-00-20-7b-2c-67     dynamic");
		assertEquals( "080020", p.getMacFor("10.1.1.100"));
	}
	
	/**
	 * Blank lines, interface lines and column headers from Windows output must leave the map
	 * empty.
	 */
	public void testWindowsCruft() {
		p.accept("");
		p.accept("Interface: 10.1.1.139 --- 0x2");
		p.accept("  Internet Address      Physical Address      Type");
		assertTrue( p.getMap().isEmpty() );
	}
	
	public void testOneLinuxLine() {
		p.accept("dev-host.example (10.1.1.132) at 00:13:20:30:E8:AC [ether] on eth0");
		assertEquals("001320", p.getMacFor("10.1.1.132"));
	}
	/**
	 * Lower-case hex is upper-cased on the way in, so 00:0c:29 is stored as 000C29.
	 */
	public void testOneSolarisLine() {
		p.accept("hme0   10.1.1.151           255.255.255.255       00:0c:29:d0:2b:ff");
		assertEquals("000C29", p.getMacFor("10.1.1.151"));
	}
	/**
	 * The flags SP between the mask and the MAC are accepted by the Solaris pattern.
	 */
	public void testSolarisLineWithFlags() {
		p.accept("hme0   10.1.1.100           255.255.255.255 SP    08:00:20:7b:2c:67");
		assertEquals("080020", p.getMacFor("10.1.1.100"));
	}
}
