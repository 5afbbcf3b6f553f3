/*
 * Tests GlobalScanEntity built from a test-mode UptimeHost. They check that host identity is
 * copied, that state strings are tallied by kind, and that outages are counted into 1, 12 and 24
 * hour windows. They also check that the latest performance sample is shown as whole-percent
 * strings with OK/WARN/CRIT statuses. Before each test, setUp builds a fresh entity and a
 * FakeClock pinned to the current time and hands the clock to the entity, so outage dates made by
 * hoursAgo are measured against the same "now".
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.test.fakes.FakeClock;

import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.TestCase;

public class GlobalScanTest extends TestCase {

  private long hostId;
  private String displayName;
  private int typeId;
  private int subtypeId;
  private GlobalScanEntity globalScan;
  private FakeClock clock;

  @Override
  protected void setUp() throws Exception {
    // The clock is frozen at setup, so hoursAgo and the entity share one fixed now and window
    // counts cannot drift while a test runs.
    clock = new FakeClock();
    clock.setNow(Calendar.getInstance());
    // setup data
    hostId = 42;
    displayName = "myhost";
    typeId = 1;
    subtypeId = 6;

    UptimeHost host = new UptimeHost();
    host.setTestMode(true);
    host.setHostId(hostId);
    host.setDisplayName(displayName);
    host.setHostTypeId(typeId);
    host.setHostSubtypeId(subtypeId);

    globalScan = new GlobalScanEntity(host, new ErdcBaseMap(null));
    globalScan.setClock(clock);
  }

  public void testEntityInfoIsFilled() {
    Assert.assertEquals(displayName, globalScan.getDisplayName());
    Assert.assertEquals(hostId, globalScan.getId());
    Assert.assertEquals(typeId, globalScan.getEntityTypeId());
    Assert.assertEquals(subtypeId, globalScan.getEntitySubtypeId());
  }

  public void testStateCountsWork() {
    // Each state string counts only toward its own total: three ACK calls give 3 acknowledged and
    // leave critical at 2, and UNKNOWN gets its own bucket.
    globalScan.addState("OK");
    globalScan.addState("CRIT");
    globalScan.addState("CRIT");
    globalScan.addState("UNKNOWN");
    globalScan.addState("ACK");
    globalScan.addState("ACK");
    globalScan.addState("ACK");
    Assert.assertEquals(1, globalScan.getOkCount());
    Assert.assertEquals(0, globalScan.getWarnCount());
    Assert.assertEquals(2, globalScan.getCritCount());
    Assert.assertEquals(0, globalScan.getMaintCount());
    Assert.assertEquals(1, globalScan.getUnknownCount());
    Assert.assertEquals(3, globalScan.getAcknowledgedCount());

    // Later additions raise WARN and MAINT from 0 to 1, so counts build up across calls.
    globalScan.addState("WARN");
    globalScan.addState("MAINT");

    Assert.assertEquals(1, globalScan.getWarnCount());
    Assert.assertEquals(1, globalScan.getMaintCount());
  }

  public void testOutageCounts() {
    // One outage is placed at each whole hour from 1 to 30 hours before the fixed now, 30 in all,
    // and the assertions fix how many of them each window must report.
    for (int i = 1; i <= 30; i++) {
      globalScan.addOutage(hoursAgo(i));
    }
    Assert.assertEquals(1, globalScan.getOutage1hr());
    Assert.assertEquals(11, globalScan.getOutage12hr());
    Assert.assertEquals(12, globalScan.getOutage24hr());
  }

  public void testPercentages() {

    GlobalScanPerfInfo performance = new GlobalScanPerfInfo();
    performance.setCpuUser(5.7);
    performance.setCpuSystem(45.2);
    performance.setCpuWio(8.4);
    performance.setDiskBusy(48.0);
    performance.setDiskUsed(79.0);
    performance.setSwapUsed(24.0);

    globalScan.setMostRecentSample(performance);

    // The expected strings drop the fraction instead of rounding: 5.7 becomes "5%" and 8.4 becomes
    // "8%".
    Assert.assertEquals("5%", globalScan.getPercentCpuUsr());
    Assert.assertEquals("45%", globalScan.getPercentCpuSys());
    Assert.assertEquals("8%", globalScan.getPercentCpuWio());
    // The expected total matches the sum of the three CPU parts, 5.7 + 45.2 + 8.4 = 59.3, shown as
    // "59%".
    Assert.assertEquals("59%", globalScan.getPercentCpuTot());
    Assert.assertEquals("48%", globalScan.getPercentDiskBusy());
    Assert.assertEquals("79%", globalScan.getPercentDiskUsed());
    Assert.assertEquals("24%", globalScan.getPercentSwapUsed());
    Assert.assertTrue(globalScan.getHasPerformanceData());
  }

  public void testPercentageStatus() {

    GlobalScanPerfInfo performance = new GlobalScanPerfInfo();
    performance.setCpuUser(15.0);
    performance.setCpuSystem(75.0);
    performance.setCpuWio(96.0);
    performance.setDiskBusy(15.0);
    performance.setDiskUsed(76.0);
    performance.setSwapUsed(90.0);

    globalScan.setMostRecentSample(performance);

    // The values sit on both sides of 70 and 90, so every band is hit: 15 is OK, 75 and 76 are
    // WARN, 96 is CRIT, and swap at exactly 90 is CRIT.
    Assert.assertEquals("OK", globalScan.getPercentCpuUsrStatus());
    Assert.assertEquals("WARN", globalScan.getPercentCpuSysStatus());
    Assert.assertEquals("CRIT", globalScan.getPercentCpuWioStatus());
    Assert.assertEquals("OK", globalScan.getPercentDiskBusyStatus());
    Assert.assertEquals("WARN", globalScan.getPercentDiskUsedStatus());
    Assert.assertEquals("CRIT", globalScan.getPercentSwapUsedStatus());
  }

  public void testNoPerfData() {

    Assert.assertFalse(globalScan.getHasPerformanceData());

  }

  public void testNoPerfDataInMaint() {

    GlobalScanPerfInfo performance = new GlobalScanPerfInfo();
    performance.setCpuUser(15.0);
    performance.setCpuSystem(75.0);
    performance.setCpuWio(96.0);
    performance.setDiskBusy(15.0);
    performance.setDiskUsed(76.0);
    performance.setSwapUsed(90.0);

    globalScan.setMostRecentSample(performance);
    globalScan.setEntityStatus("OK");

    Assert.assertTrue(globalScan.getHasPerformanceData());

    // The sample is set again after the switch to MAINT and the test still expects no performance
    // data, so a later sample does not undo the MAINT status.
    globalScan.setEntityStatus("MAINT");
    globalScan.setMostRecentSample(performance);

    Assert.assertFalse(globalScan.getHasPerformanceData());
  }

  /**
   * Subtracts whole hours from the fake clock's now, so outage times stay fixed relative to the
   * clock the entity uses.
   */
  private Date hoursAgo(int hrs) {
    Calendar cal = clock.getNowAsCalendar();
    cal.add(Calendar.HOUR, -hrs);
    return cal.getTime();
  }
}
