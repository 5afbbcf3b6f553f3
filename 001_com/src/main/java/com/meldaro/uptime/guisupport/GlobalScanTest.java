/*
 * Exercises GlobalScanEntity on its own, built from an in-memory UptimeHost and an ErdcBaseMap
 * given null, with a FakeClock so that time windows are measured from a fixed now. The tests cover
 * copying of host fields, counting of state strings and bucketing of outage times. They also cover
 * percentages and their statuses taken from an Aggregate sample, and when performance data is
 * reported.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.test.fakes.FakeClock;

import java.util.Calendar;
import java.util.Date;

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
		clock = new FakeClock();
		// Fixing now before any test runs means hoursAgo and the entity's windows share one
		// reference time.
		clock.setNow(Calendar.getInstance());
		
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

	public void testEntityInfoIsFilled(){
		assertEquals(displayName, globalScan.getDisplayName());
		assertEquals(hostId, globalScan.getId());
		assertEquals(typeId, globalScan.getEntityTypeId());
		assertEquals(subtypeId, globalScan.getEntitySubtypeId());
	}

	public void testStateCountsWork(){
		// Each addState call adds one to the counter for that mnemonic.
		globalScan.addState("OK");
		globalScan.addState("CRIT");
		globalScan.addState("CRIT");
		globalScan.addState("UNKNOWN");
		globalScan.addState("ACK");
		globalScan.addState("ACK");
		globalScan.addState("ACK");

		assertEquals(1, globalScan.getOkCount());
		assertEquals(0, globalScan.getWarnCount());
		assertEquals(2, globalScan.getCritCount());
		assertEquals(0, globalScan.getMaintCount());
		assertEquals(1, globalScan.getUnknownCount());
		assertEquals(3, globalScan.getAcknowledgedCount());
		
		globalScan.addState("WARN");
		globalScan.addState("MAINT");
		
		assertEquals(1, globalScan.getWarnCount());
		assertEquals(1, globalScan.getMaintCount());
	}

	public void testOutageCounts() {
		// Outages are placed 1 through 30 hours before now. The expected counts of 1, 11 and 12
		// add up to 24 rather than growing cumulatively, so each outage lands in at most one
		// window and six of the thirty land in none.
		for(int i = 1; i <= 30; i++){
			globalScan.addOutage(hoursAgo(i));
		}
		
		assertEquals(1, globalScan.getOutage1hr());
		assertEquals(11, globalScan.getOutage12hr());
		assertEquals(12, globalScan.getOutage24hr());
	}
	
	public void testPercentages(){
		Aggregate aggregate = new Aggregate();
		aggregate.setCpuUsr(5.7);
		aggregate.setCpuSys(45.2);
		aggregate.setCpuWio(8.4);
		aggregate.setWorstDiskBusy(48L);
		aggregate.setWorstDiskUsage(79L);
		aggregate.setUsedSwapPercent(24L);
		
		globalScan.setMostRecentSample(aggregate);
		// Each percentage drops its fraction: 5.7 gives 5, 45.2 gives 45 and 8.4 gives 8. The
		// total is 59, not 5 + 45 + 8 = 58, which fits taking the fraction off the full sum of
		// 59.3.
		assertEquals(5, globalScan.getPercentCpuUsr());
		assertEquals(45, globalScan.getPercentCpuSys());
		assertEquals(8, globalScan.getPercentCpuWio());
		assertEquals(59, globalScan.getPercentCpuTot());
		assertEquals(48, globalScan.getPercentDiskBusy());
		assertEquals(79, globalScan.getPercentDiskUsed());
		assertEquals(24, globalScan.getPercentSwapUsed());
		assertTrue(globalScan.getHasPerformanceData());
	}

	public void testPercentageStatus(){
		Aggregate aggregate = new Aggregate();
		aggregate.setCpuUsr(15d);
		aggregate.setCpuSys(75d);
		aggregate.setCpuWio(96d);
		aggregate.setWorstDiskBusy(15L);
		aggregate.setWorstDiskUsage(76L);
		aggregate.setUsedSwapPercent(90L);
		
		globalScan.setMostRecentSample(aggregate);
		// The expected statuses match levels of 70 and 90: 15 is OK, 75 and 76 are WARN, and 96
		// and 90 are CRIT.
		assertEquals("OK", globalScan.getPercentCpuUsrStatus());
		assertEquals("WARN", globalScan.getPercentCpuSysStatus());
		assertEquals("CRIT", globalScan.getPercentCpuWioStatus());
		assertEquals("OK", globalScan.getPercentDiskBusyStatus());
		assertEquals("WARN", globalScan.getPercentDiskUsedStatus());
		assertEquals("CRIT", globalScan.getPercentSwapUsedStatus());
	}
	
	public void testNoPerfData(){
		assertFalse(globalScan.getHasPerformanceData());
	}
	
	public void testNoPerfDataInMaint(){
		Aggregate aggregate = new Aggregate();
		aggregate.setCpuUsr(15d);
		aggregate.setCpuSys(75d);
		aggregate.setCpuWio(96d);
		aggregate.setWorstDiskBusy(15L);
		aggregate.setWorstDiskUsage(76L);
		aggregate.setUsedSwapPercent(90L);
		
		globalScan.setMostRecentSample(aggregate);
		globalScan.setEntityStatus("OK");
		assertTrue(globalScan.getHasPerformanceData());
		// Once the entity status is MAINT, setting a sample again still leaves
		// getHasPerformanceData false.
		globalScan.setEntityStatus("MAINT");
		globalScan.setMostRecentSample(aggregate);
		assertFalse(globalScan.getHasPerformanceData());
	}
	
	/**
	 * Steps back the given number of hours from the fake clock's now.
	 */
	private Date hoursAgo(int hrs){
		Calendar cal = clock.getNowAsCalendar();
		cal.add(Calendar.HOUR, -hrs);
		return cal.getTime();
	}

}
