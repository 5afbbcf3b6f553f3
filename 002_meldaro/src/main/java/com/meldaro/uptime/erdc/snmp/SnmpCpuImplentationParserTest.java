/*
 * Unit tests for SnmpCpuImplentationParser. A fresh parser is built before each test, and each
 * test feeds it one processor description string. The tests then check the parsed clock speed in
 * megahertz and the CPU id, and expect both to be null when nothing usable was parsed.
 */
package com.meldaro.uptime.erdc.snmp;

import junit.framework.TestCase;

public class SnmpCpuImplentationParserTest extends TestCase {
	private SnmpCpuImplentationParser parser;
	
	@Override
	protected void setUp() throws Exception {
		parser = new SnmpCpuImplentationParser();
	}

	public void testNullIfNothingParsed() {
		assertNull(parser.getCpuId());
		assertNull(parser.getMegaHertz());
	}
	public void testNullIfEmptyStringParsed() {
		parser.parse("");
		assertNull(parser.getCpuId());
		assertNull(parser.getMegaHertz());
	}
	public void testNullIfBogusParsed() {
		parser.parse("this is a bogus string");
		assertNull(parser.getCpuId());
		assertNull(parser.getMegaHertz());
	}

	public void testLinux() {
		parser.parse("GenuineIntel: Intel(R) Xeon(TM) CPU 3.00GHz");  // produces cpuMhz: 3000 under Linux
		assertEquals(new Long(3000), parser.getMegaHertz());
		assertEquals(null, parser.getCpuId());
	}
	/**
	 * A gigahertz value with a fraction must scale to whole megahertz, so 2.40GHz is expected to
	 * give 2400.
	 */
	public void testFractionalGigaHertz() {
		parser.parse("GenuineIntel: Intel(R) Xeon(R) CPU E5-2620 @ 2.40GHz");
		assertEquals(Long.valueOf(2400), parser.getMegaHertz());
	}
	/**
	 * Both values are expected from one string here: the number after "CPU" as the id, and the
	 * number before "MHz" as the speed.
	 */
	public void testSolaris() {
		parser.parse("CPU 5 Sun 168 MHz sparcv9 with sparcv9 FPU on-line");  // produces cpuid: 5 clock MHz : 168 under Solaris
		assertEquals(new Long(168), parser.getMegaHertz());
		assertEquals(Long.valueOf(5), parser.getCpuId());
	}
}
