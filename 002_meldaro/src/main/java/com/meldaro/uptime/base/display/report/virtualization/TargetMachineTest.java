/*
 * Unit tests for TargetMachine that feed it key=value option strings and check the resolved
 * fields, the override rule for disk and network figures, the fallback to DEFAULT_MHZ, punits, and
 * the contents of both lookup tables. Each test gets a fresh TargetMachine from setUp, so no
 * parsed state carries over between tests.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class TargetMachineTest extends TestCase {
	private TargetMachine tm;

	@Override
	protected void setUp() throws Exception {
		tm = new TargetMachine();
	}

	public void testSimpleDropdownOptions() {
		List<String> opts = createTestOptsWithOthers();
		tm.createFromReportOptions(opts);
		assertEquals("Alpha", tm.getArchitecture());
		assertEquals(Integer.valueOf(1), tm.getNumCpus());
	}

	public void testOtherOverridesDropdown() {
		List<String> opts = createTestOptsWithOthers();
		tm.createFromReportOptions(opts);
		// diskother=20 and netother=30 win over the SCSI (320) and 100Mbit (100) dropdown picks.
		assertEquals(Integer.valueOf(20), tm.getDiskIO());
		assertEquals(new Integer(30), tm.getNetIO());
	}
	
	public void testDropdownValuesUsedWhenNoOthers() {
		List<String> opts = createTestOpts();
		tm.createFromReportOptions(opts);
		// Without overrides the labels resolve through the tables: SCSI to 320 and 100Mbit to 100.
		assertEquals(new Integer(320), tm.getDiskIO());
		assertEquals(Integer.valueOf(100), tm.getNetIO());
	}
	
	/**
	 * A non-numeric mhz value is expected to end up as DEFAULT_MHZ.
	 */
	public void testBogusMegahertz() {
		List<String> opts = new ArrayList<String>();
		opts.add("mhz=bogus");
		tm.createFromReportOptions(opts);
		assertEquals(TargetMachine.DEFAULT_MHZ, tm.getMhz());
	}
	
	public void testGoodMegahertz() {
		List<String> opts = new ArrayList<String>();
		opts.add("mhz=1000");
		tm.createFromReportOptions(opts);
		assertEquals(new Integer(1000), tm.getMhz());
	}
	
	public void testPunits() {
		List<String> opts = createTestOptsWithOthers();
		tm.createFromReportOptions(opts);
		// 1000 MHz times 1 CPU from the base options.
		assertEquals(Integer.valueOf(1000),tm.getPunits());
	}

	/**
	 * Pins every disk table entry, so changing any constant makes this test fail.
	 */
	public void testEachTypeOfDiskIO() {
		Map<String, Integer> diskIO = tm.getDiskIOMap();
		assertEquals(Integer.valueOf(133),diskIO.get("ATA"));
		assertEquals(Integer.valueOf(320),diskIO.get("SCSI"));
		assertEquals(Integer.valueOf(150),diskIO.get("SATA"));
		assertEquals(Integer.valueOf(300),diskIO.get("SATA II"));
		assertEquals(Integer.valueOf(400),diskIO.get("Fibre"));
		assertEquals(Integer.valueOf(100),diskIO.get("iSCSI"));
	}
	
	public void testEachTypeOfNetIO() {
		Map<String, Integer> netIO = tm.getNetIOMap();
		assertEquals(Integer.valueOf(10),netIO.get("10Mbit"));
		assertEquals(Integer.valueOf(100),netIO.get("100Mbit"));
		assertEquals(Integer.valueOf(1024),netIO.get("1Gbit"));
		assertEquals(Integer.valueOf(10240),netIO.get("10Gbit"));
	}
	
	/**
	 * Base options plus nonzero disk and network overrides.
	 */
	private List<String> createTestOptsWithOthers() {
		List<String> opts = createTestOpts();
		opts.add("diskother=20");
		opts.add("netother=30");
		return opts;
	}

	/**
	 * Dropdown-only options: 1 CPU at 1000 MHz, SCSI disk, 100Mbit network, with no overrides.
	 */
	private List<String> createTestOpts() {
		List<String> opts = new ArrayList<String>();
		opts.add("arch=Alpha");
		opts.add("numcpus=1");
		opts.add("mhz=1000");
		opts.add("diskio=SCSI");
		opts.add("netio=100Mbit");
		return opts;
	}
}
