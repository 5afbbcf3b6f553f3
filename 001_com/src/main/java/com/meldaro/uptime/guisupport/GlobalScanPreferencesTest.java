/*
 * Checks that each of the four measures maps readings to OK, WARN or CRIT at its default levels,
 * and that each measure keeps its own levels once they are set.
 */
package com.meldaro.uptime.guisupport;

import junit.framework.TestCase;

public class GlobalScanPreferencesTest extends TestCase {

	public void testDefaultCpu() {
		GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
		// A reading equal to a level already reaches it: 70 is WARN and 90 is CRIT.
		assertEquals("OK", prefs.getCpuStatus(50f));
		assertEquals("WARN", prefs.getCpuStatus(70f));
		assertEquals("CRIT", prefs.getCpuStatus(90f));
	}
	
	public void testDefaultDiskFull() {
		GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
		assertEquals("OK", prefs.getDiskFullStatus(50f));
		assertEquals("WARN", prefs.getDiskFullStatus(70f));
		assertEquals("CRIT", prefs.getDiskFullStatus(90f));
	}

	public void testDefaultDiskBusy() {
		GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
		assertEquals("OK", prefs.getDiskBusyStatus(50f));
		assertEquals("WARN", prefs.getDiskBusyStatus(70f));
		assertEquals("CRIT", prefs.getDiskBusyStatus(90f));
	}

	public void testDefaultSwapUsed() {
		GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
		assertEquals("OK", prefs.getSwapUsedStatus(50f));
		assertEquals("WARN", prefs.getSwapUsedStatus(70f));
		assertEquals("CRIT", prefs.getSwapUsedStatus(90f));
	}

	public void testDifferentLevels() {
		GlobalScanPreferences prefs = new GlobalScanPreferences();
		prefs.setCpu(30,50);
		prefs.setDiskFull(50,70);
		prefs.setDiskBusy(70,90);
		prefs.setSwapUsed(80,90);
		// Each reading is judged against its own pair: CPU 50 equals its crit of 50, disk full 50
		// equals its warn, disk busy 50 is below its warn of 70, and swap 50 and 70 stay below 80,
		// while disk busy 70 reaches its warn.
		assertEquals("CRIT", prefs.getCpuStatus(50f));
		assertEquals("WARN", prefs.getDiskFullStatus(50f));
		assertEquals("OK", prefs.getDiskBusyStatus(50f));
		assertEquals("OK", prefs.getSwapUsedStatus(50f));
		assertEquals("WARN", prefs.getDiskBusyStatus(70f));
		assertEquals("OK", prefs.getSwapUsedStatus(70f));
	}
}
