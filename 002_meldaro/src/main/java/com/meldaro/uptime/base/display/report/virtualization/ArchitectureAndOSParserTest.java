/*
 * Tests the display names that the parser gives for sample agent strings from several operating
 * systems. It covers null, empty and unrecognised input, and input both with and without a
 * separate OS version, as when no agent version string is available.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import junit.framework.TestCase;

public class ArchitectureAndOSParserTest extends TestCase {

	private ArchitectureAndOSParser parser;
	
	@Override
	protected void setUp() throws Exception {
		parser = new ArchitectureAndOSParser();
	}
	
	/**
	 * Null in either position must not throw; both results fall back to "Unknown".
	 */
	public void testDoesntFailWithNull() {
		parser.parse(null, null);
		assertEquals("Unknown", parser.getArchitecture());
		assertEquals("Unknown", parser.getOS());
	}
	
	public void testDoesntFailWithNullAndEmpty1() {
		parser.parse(null, "");
		assertEquals("Unknown", parser.getArchitecture());
		assertEquals("Unknown", parser.getOS());
	}
	
	/**
	 * An empty architecture string together with a null version is treated the same as two nulls.
	 */
	public void testDoesntFailWithNullAndEmpty2() {
		parser.parse("", null);
		assertEquals("Unknown", parser.getArchitecture());
		assertEquals("Unknown", parser.getOS());
	}
	
	public void testDoesntFailEmpty() {
		parser.parse("", "");
		assertEquals("Unknown", parser.getArchitecture());
		assertEquals("Unknown", parser.getOS());
	}
	
	public void testParseUnknown() {
		parser.parse("bogus", "bogus");
		assertEquals("Unknown", parser.getArchitecture());
		assertEquals("Unknown", parser.getOS());
	}
	
	/**
	 * On Windows the version string is a build number: 3790 is expected to give "Windows Server
	 * 2003", and 2600 "Windows XP" in the next test.
	 */
	public void testWindows2K3Server() {
		parser.parse("Windows_NT x86 Family 15 Model 4 Stepping 1, GenuineIntel", "3790");
		assertEquals("x86", parser.getArchitecture());
		assertEquals("Windows Server 2003", parser.getOS());
	}
	
	public void testWindowsNT() {
		parser.parse("Windows_NT x86 Family 15 Model 4 Stepping 1, GenuineIntel", "2600");
		assertEquals("x86", parser.getArchitecture());
		assertEquals("Windows XP", parser.getOS());
	}
	
	/**
	 * The Red Hat release text is ignored. Any Linux host is reported as plain "Linux", and i686
	 * is reported as "x86".
	 */
	public void testElinux() {
		parser.parse("Linux elinux 2.6.9-5.EL #1 Wed Jan 5 19:22:18 EST 2005 i686 i686 i386 GNU/Linux", "RedHat 4(Nahant 2.6.9-5.EL i686)");
		assertEquals("x86", parser.getArchitecture());
		assertEquals("Linux", parser.getOS());	
	}
	
	public void testLinux() {
		parser.parse("Linux systemname 2.4.21-4.ELsmp #1 SMP Fri Oct 3 17:52:56 EDT 2003 i686", "");
		assertEquals("x86", parser.getArchitecture());
		assertEquals("Linux", parser.getOS());
	}
	
	/**
	 * With a null version the result is the same as with an empty one, because Linux names do not
	 * use the version.
	 */
	public void testLinuxSnmp() {
		parser.parse("Linux systemname 2.4.21-4.ELsmp #1 SMP Fri Oct 3 17:52:56 EDT 2003 i686", null);
		assertEquals("x86", parser.getArchitecture());
		assertEquals("Linux", parser.getOS());
	}
	
	public void testSunOSFilter() {
		parser.parse("SunOS filter 5.9 Generic_118558-03 sun4u sparc SUNW,Ultra-Enterprise", "5.9");
		assertEquals("Sparc", parser.getArchitecture());
		assertEquals("Solaris 9", parser.getOS());
	}
	
	/**
	 * Even with no version string, "Solaris 9" is still expected, so for SunOS the version must
	 * come from the "5.9" inside the architecture string.
	 */
	public void testFilterSNMP() {
		parser.parse("SunOS filter 5.9 Generic_118558-03 sun4u", null);
		assertEquals("Sparc", parser.getArchitecture());
		assertEquals("Solaris 9", parser.getOS());
	}
	
	/**
	 * "POWER" comes from the parser's own mapping, not from the enum's text.
	 */
	public void testAix5l() {
		parser.parse("AIX aix5l 1 5 0032501F4C00", "5.1");
		assertEquals("AIX 5.1", parser.getOS());
		assertEquals("POWER", parser.getArchitecture());
	}
	
	public void testTru64() {
		parser.parse("OSF1 tru64 V5.1 2650 alpha", "V5.1");
		assertEquals("Tru64 5.1", parser.getOS());
		assertEquals("Alpha", parser.getArchitecture());
	}
	
	/**
	 * The HP-UX version "B.11.00" is expected to appear as "11.00", without the "B." prefix.
	 */
	public void testHPUX() {
		parser.parse("HP-UX hpux B.11.00 A 9000/780 2009585264 two-user license", "B.11.00");
		assertEquals("HP-UX 11.00", parser.getOS());
		assertEquals("PA-RISC", parser.getArchitecture());
	}
	
	/**
	 * An ia64 HP-UX host is expected to report "Itanium", which checks the IA64 mapping in the
	 * parser.
	 */
	public void testHPInteg() {
		parser.parse("HP-UX hpinteg B.11.23 U ia64 1498060259 unlimited-user license", "B.11.23");
		assertEquals("HP-UX 11.23", parser.getOS());
		assertEquals("Itanium", parser.getArchitecture());
	}
}
