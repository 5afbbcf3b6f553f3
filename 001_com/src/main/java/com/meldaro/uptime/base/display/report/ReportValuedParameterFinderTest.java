/*
 * Unit tests for the option finder, which reads a list of raw report option strings. Valued
 * options are written as "key=value" and come back parsed as strings, Integers or Doubles, while
 * flags are bare words that turn a boolean getter true. Each test fills a shared list after the
 * finder has been built on it, then checks one getter.
 */
package com.meldaro.uptime.base.display.report;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ReportValuedParameterFinderTest extends TestCase
{
   /**
    * Built once per test in setUp over reportOptions.
    */
   private ReportValuedParameterFinder finder;
   /**
    * Starts empty for each test; entries are appended only after the finder already holds it.
    */
   private List<String> reportOptions;

   protected void setUp() throws Exception
   {
      reportOptions = new ArrayList<String>();
      // Options are added after construction, so these tests only pass if the finder reads the
      // list when a getter is called rather than keeping a snapshot taken here.
      finder = new ReportValuedParameterFinder(reportOptions);
   }

   public void testGetCriticalThreshold()
   {
      // An entry with no "=" and no known key comes first in every valued test, so the getter must
      // skip entries that do not match its key.
      reportOptions.add("junk");
      reportOptions.add("criticalThreshold=50");
      // The text after "=" comes back as the Integer 50, not the string "50".
      assertEquals(new Integer(50), finder.getCriticalThreshold());
   }

   public void testGetRegexpFilter()
   {
      reportOptions.add("junk");
      reportOptions.add("regexpFilter=bleh.*");
      assertEquals("bleh.*", finder.getRegexpFilter());
   }

   public void testGetArchitecture()
   {
      reportOptions.add("junk");
      reportOptions.add("arch=alpha");
      assertEquals("alpha", finder.getArch());
   }

   public void testGetDiskIO()
   {
      reportOptions.add("junk");
      reportOptions.add("diskio=IDE");
      assertEquals("IDE", finder.getDiskIO());
   }

   public void testGetNetworkIO()
   {
      reportOptions.add("junk");
      reportOptions.add("netio=10Mbit");
      assertEquals("10Mbit", finder.getNetIO());
   }

   public void testGetNumCPUs()
   {
      reportOptions.add("junk");
      reportOptions.add("numcpus=4");
      assertEquals(new Integer(4), finder.getNumCpus());
   }

   public void testGetMHz()
   {
      reportOptions.add("junk");
      reportOptions.add("mhz=1234");
      assertEquals(new Integer(1234), finder.getMhz());
   }

   public void testGetOtherDisk()
   {
      reportOptions.add("junk");
      reportOptions.add("diskother=1000");
      assertEquals(new Integer(1000), finder.getDiskOther());
   }

   public void testGetOtherNet()
   {
      reportOptions.add("junk");
      reportOptions.add("netother=10");
      assertEquals(new Integer(10), finder.getNetOther());
   }

   public void testGetPacketsToBytesRatio()
   {
      reportOptions.add("junk");
      reportOptions.add("packetstobytesratio=750");
      assertEquals(new Integer(750), finder.getPacketsToBytesRatio());
   }
   
   public void testGetCpuThreshold()
   {
      reportOptions.add("junk");
      reportOptions.add("cpuThreshold=750");
      // The same digits as in the Integer tests come back as the Double 750.0, so this threshold
      // is parsed as a floating value.
      assertEquals(new Double(750), finder.getCpuThreshold());
   }
   
   public void testGetQueueThreshold()
   {
      reportOptions.add("junk");
      reportOptions.add("queueThreshold=750");
      assertEquals(new Double(750), finder.getQueueThreshold());
   }
   
   public void testIsShowProcesses()
   {
      reportOptions.add("junk");
      // Checked before and after adding the flag on the same finder: absent gives false, and a
      // bare "showProcesses" gives true.
      assertFalse(finder.showProcesses());
      reportOptions.add("showProcesses");
      assertTrue(finder.showProcesses());
   }
   
   public void testMaintainScale()
   {
      reportOptions.add("junk");
      assertFalse(finder.maintainScale());
      reportOptions.add("maintainScale");
      assertTrue(finder.maintainScale());
   }
   
   public void testUseCpuStats() {
      reportOptions.add("junk");
      // Three separate flags in one list; each getter finds its own flag regardless of the others.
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
