/*
 * Unit tests check the "OK", "WARN" or "CRIT" string that GlobalScanPreferences returns for a
 * metric value. They use the default 70/90 levels for all four metrics first, then custom levels
 * set for each metric. The expected results show that a value equal to a boundary counts as having
 * reached that level: 70 gives WARN and 90 gives CRIT.
 */
package com.meldaro.uptime.guisupport;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test that the system preferences setting works for MatchMetrics
 * 
 */
public class GlobalScanPreferencesTest extends TestCase {

  // test for CPU

  public void testDefaultCpu() {
    GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
    Assert.assertEquals("OK", prefs.getCpuStatus(50f));
    Assert.assertEquals("WARN", prefs.getCpuStatus(70f));
    Assert.assertEquals("CRIT", prefs.getCpuStatus(90f));
  }

  // test for DiskFull
  public void testDefaultDiskFull() {
    GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
    Assert.assertEquals("OK", prefs.getDiskFullStatus(50f));
    Assert.assertEquals("WARN", prefs.getDiskFullStatus(70f));
    Assert.assertEquals("CRIT", prefs.getDiskFullStatus(90f));
  }

  // test for DiskBusy
  public void testDefaultDiskBusy() {
    GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
    Assert.assertEquals("OK", prefs.getDiskBusyStatus(50f));
    Assert.assertEquals("WARN", prefs.getDiskBusyStatus(70f));
    Assert.assertEquals("CRIT", prefs.getDiskBusyStatus(90f));
  }

  // test for SwapUsed
  public void testDefaultSwapUsed() {
    GlobalScanPreferences prefs = GlobalScanPreferences.getDefault();
    Assert.assertEquals("OK", prefs.getSwapUsedStatus(50f));
    Assert.assertEquals("WARN", prefs.getSwapUsedStatus(70f));
    Assert.assertEquals("CRIT", prefs.getSwapUsedStatus(90f));
  }

  /**
   * Each metric gets its own levels, so one value of 50 lands in a different band per metric: CPU
   * (30,50) gives CRIT, disk full (50,70) gives WARN, and disk busy (70,90) and swap (80,90) give
   * OK.
   */
  public void testDifferentLevels() {
    GlobalScanPreferences prefs = new GlobalScanPreferences();
    prefs.setCpu(30, 50);
    prefs.setDiskFull(50, 70);
    prefs.setDiskBusy(70, 90);
    prefs.setSwapUsed(80, 90);
    Assert.assertEquals("CRIT", prefs.getCpuStatus(50f));
    Assert.assertEquals("WARN", prefs.getDiskFullStatus(50f));
    Assert.assertEquals("OK", prefs.getDiskBusyStatus(50f));
    Assert.assertEquals("OK", prefs.getSwapUsedStatus(50f));
    // At 70 the levels are seen to stay apart: 70 reaches the disk busy warn level of 70 but stays
    // below the swap warn level of 80.
    Assert.assertEquals("WARN", prefs.getDiskBusyStatus(70f));
    Assert.assertEquals("OK", prefs.getSwapUsedStatus(70f));
  }
}
