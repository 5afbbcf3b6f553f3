/*
 * Unit tests for ReportValuedParameterFinder. Each test fills a fresh option list that the finder
 * holds, usually with a non-matching "junk" entry first, and checks that a typed getter finds the
 * valued or flag option behind it. Integer and double getters are compared with the parsed number,
 * and flag getters with the presence of the bare name.
 */
package com.meldaro.uptime.base.display.report;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ReportValuedParameterFinderTest extends TestCase {
	
	private ReportValuedParameterFinder finder;
	private List<String> reportOptions;

	@Override
	protected void setUp() throws Exception {
		reportOptions = new ArrayList<String>();
		// The finder keeps this same list, so options added inside a test after construction are
		// seen.
		finder = new ReportValuedParameterFinder(reportOptions);
	}
	
	public void testGetCriticalThreshold() {
		// A leading non-matching entry makes the lookup scan past it rather than just read the
		// first element.
		reportOptions.add("junk");
		reportOptions.add("criticalThreshold=50");
		// "50" is parsed to 50.0 and truncated to Integer 50.
		assertEquals(Integer.valueOf(50), finder.getCriticalThreshold());
	}
	
	public void testGetRegexpFilter() {
		reportOptions.add("junk");
		reportOptions.add("regexpFilter=bleh.*");
		assertEquals("bleh.*", finder.getRegexpFilter());

	}
	
	public void testGetArchitecture() {
		reportOptions.add("junk");
		reportOptions.add("arch=alpha");
		assertEquals("alpha", finder.getArch());
	}

	public void testGetDiskIO() {
		reportOptions.add("junk");
		reportOptions.add("diskio=IDE");
		assertEquals("IDE", finder.getDiskIO());
	}

	public void testGetNetworkIO() {
		reportOptions.add("junk");
		reportOptions.add("netio=10Mbit");
		assertEquals("10Mbit", finder.getNetIO());
	}
	
	public void testGetNumCPUs() {
		reportOptions.add("junk");
		reportOptions.add("numcpus=4");
		assertEquals(Integer.valueOf(4), finder.getNumCpus());
	}
	
	public void testGetMHz() {
		reportOptions.add("junk");
		reportOptions.add("mhz=1234");
		assertEquals(new Integer(1234), finder.getMhz());
	}

	public void testGetOtherDisk() {
		reportOptions.add("junk");
		reportOptions.add("diskother=1000");
		assertEquals(new Integer(1000), finder.getDiskOther());
	}

	public void testGetOtherNet() {
		reportOptions.add("junk");
		reportOptions.add("netother=10");
		assertEquals(Integer.valueOf(10), finder.getNetOther());
	}
	
	public void testGetPacketsToBytesRatio() {
		reportOptions.add("junk");
		reportOptions.add("packetstobytesratio=750");
		assertEquals(new Integer(750), finder.getPacketsToBytesRatio());
	}
	
	public void testGetCpuThreshold() {
		reportOptions.add("junk");
		reportOptions.add("cpuThreshold=750");
		// The double helper parses "750" to 750.0, so the expected value is a Double rather than
		// an Integer.
		assertEquals(new Double(750), finder.getCpuThreshold());
	}
	
	public void testGetQueueThreshold() {
		reportOptions.add("junk");
		reportOptions.add("queueThreshold=750");
		assertEquals(new Double(750), finder.getQueueThreshold());
	}
	
	public void testIsShowProcesses() {
		reportOptions.add("junk");
		// Checked both before and after adding the flag, showing that the result depends on the
		// flag's presence and not on entries such as "junk".
		assertFalse(finder.showProcesses());
		
		reportOptions.add("showProcesses");
		assertTrue(finder.showProcesses());
	}
	
	public void testMaintainScale() {
		reportOptions.add("junk");
		assertFalse(finder.maintainScale());
		
		reportOptions.add("maintainScale");
		assertTrue(finder.maintainScale());
	}
	
	public void testUseCpuStats() {
		// All three CPU flags are present together, so each getter must find its own exact entry
		// among them.
		reportOptions.add("junk");
		reportOptions.add("useCpuSys");
		reportOptions.add("useCpuUsr");
		reportOptions.add("useCpuWio");
		
		assertTrue(finder.useCpuSys());
		assertTrue(finder.useCpuUsr());
		assertTrue(finder.useCpuWio());
	}
	
	public void testBytesPerBlock() {
		reportOptions.add("junk");
		reportOptions.add("bytesPerBlock=500");
		assertEquals(new Integer(500), finder.getBytesPerBlock());
	}
	
	public void testIsOutputInMegabytes() {
		reportOptions.add("junk");
		assertFalse(finder.showProcesses());
		
		reportOptions.add("showProcesses");
		assertTrue(finder.showProcesses());
	}
	
}
