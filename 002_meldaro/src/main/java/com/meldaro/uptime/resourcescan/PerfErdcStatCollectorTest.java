/*
 * Exercises PerfErdcStatCollector against a real AveragingStatCache. Each test fills fields of a
 * shared PerformanceData sample, or of a network device sample, calls collectStats, and reads the
 * averaged or summed figure back from the cache by id. setUp rebuilds the collector, the cache and
 * a sample holding one CPU record plus two disk, two file system and two network records, so each
 * test sets only the fields it checks.
 */
package com.meldaro.uptime.resourcescan;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import java.util.ArrayList;
import java.util.Collection;

public class PerfErdcStatCollectorTest extends NoDatabaseTest {
	private PerfErdcStatCollector collector;
	private AveragingStatCache cache;

	/**
	 * Host id 1 is written into the sample and used for every cache lookup; the network device
	 * tests use the same value as entity id.
	 */
	private final long hostId = 1;
	private DiskData diskData1;
	private DiskData diskData2;
	private FSData fsData1;
	private FSData fsData2;
	private NetData netData1;
	private NetData netData2;
	private PerformanceData performanceData;

	/**
	 * Total memory passed to collectStats; the memory tests compare free memory against this
	 * 20000.
	 */
	private long memSize;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.cache = new AveragingStatCache();
		this.collector = new PerfErdcStatCollector(this.cache);

		this.performanceData = new PerformanceData();
		this.performanceData.setSadcCpu(new SadcCpuData());

		this.diskData1 = new DiskData();
		this.diskData2 = new DiskData();
		this.performanceData.setDiskData(new DiskData[]{this.diskData1, this.diskData2});

		this.fsData1 = new FSData();
		this.fsData2 = new FSData();
		this.performanceData.setFsData(new FSData[]{this.fsData1, this.fsData2});

		this.netData1 = new NetData();
		this.netData2 = new NetData();
		this.performanceData.setNetData(new NetData[]{this.netData1, this.netData2});

		this.memSize = 20000;

		UptimeHost host = new UptimeHost();
		host.setHostId(this.hostId);
		// The sample carries the host id that every cache lookup below uses.
		this.performanceData.setHostId(this.hostId);
	}

	public void testCollectStatsWithoutData() {
		this.collector.collectStats(this.performanceData, this.memSize);

		// With every field at its default, the cached CPU figure is expected to be 0.
		assertEquals((long) 0, this.cache.getAveragedCpu(this.hostId));
	}

	public void testCollectStatsWithCpuData() {
		this.performanceData.getSadcCpu().cpu_sys = 1;
		this.performanceData.getSadcCpu().cpu_usr = 2;
		this.performanceData.getSadcCpu().cpu_wio = 3;

		this.collector.collectStats(this.performanceData, this.memSize);

		// Total CPU is expected as the sum of system, user and wait-IO, 1 + 2 + 3 = 6, with each
		// part also kept separately.
		assertEquals((long) 6, this.cache.getAveragedCpu(this.hostId));
		assertEquals((long) 1, this.cache.getAveragedCpuSys(this.hostId));
		assertEquals((long) 2, this.cache.getAveragedCpuUsr(this.hostId));
		assertEquals((long) 3, this.cache.getAveragedCpuWio(this.hostId));
	}

	public void testCollectStatsWithDiskBusyData() {
		this.diskData1.pct_busy = 1;
		this.diskData2.pct_busy = 3;

		this.collector.collectStats(this.performanceData, this.memSize);

		// Two disks at 1 and 3 percent busy give a mean of (1 + 3) / 2 = 2.
		assertEquals(2, this.cache.getAveragedDiskBusy(this.hostId));
	}

	public void testCollectStatsWithDiskUsageData() {
		this.fsData1.used = 10;
		this.fsData1.size = 100;

		this.fsData2.used = 6;
		this.fsData2.size = 100;

		this.collector.collectStats(this.performanceData, this.memSize);

		// Usage 10/100 and 6/100 are 10 and 6 percent, which average to 8 (16 of 200 gives the
		// same); capacity is the summed size, 100 + 100 = 200.
		assertEquals(8, this.cache.getAveragedDiskUsage(this.hostId));
		assertEquals(200, this.cache.getTotalDiskCapacity(this.hostId));
	}

	public void testCollectStatsWithNetworkIn() {
		this.netData1.inbytes = 1;
		this.netData2.inbytes = 2;

		// Empties the shared VirtualCenter collection before collecting, so no registered virtual
		// center is present when the network figure is computed.
		clearVirtualCenter();

		this.collector.collectStats(this.performanceData, this.memSize);

		// Inbound bytes of the two interfaces are summed, not averaged: 1 + 2 = 3.
		assertEquals(3, this.cache.getAveragedNetworkIn(this.hostId));
	}

	public void testCollectStatsWithNetworkOut() {
		this.netData1.outbytes = 1;
		this.netData2.outbytes = 2;

		clearVirtualCenter();

		this.collector.collectStats(this.performanceData, this.memSize);

		// Outbound bytes are likewise summed: 1 + 2 = 3.
		assertEquals(3, this.cache.getAveragedNetworkOut(this.hostId));
	}

	/**
	 * Removes every entry from the collection reached through getInstance(), state that setUp does
	 * not rebuild between tests.
	 */
	private void clearVirtualCenter() {
		Collection<VirtualCenter> allVirtualCenters = VirtualCenterCollection.getInstance().getAllVirtualCenters();
		for (VirtualCenter virtualCenter : allVirtualCenters) {
			VirtualCenterCollection.getInstance().remove(virtualCenter);
		}
	}

	public void testCollectStatsWithMemory() {
		this.performanceData.getSadcCpu().freemem = 2000;

		this.collector.collectStats(this.performanceData, this.memSize);

		// The expected 90 matches used memory as a percentage: (20000 - 2000) * 100 / 20000 = 90.
		assertEquals(90L, this.cache.getAveragedMemory(this.hostId));
	}

	public void testCollectStatsWithMemoryTotalUnknown() {
		this.performanceData.getSadcCpu().freemem = 2;

		// With a null total no percentage can be derived, and the cached memory is expected to
		// stay 0.
		this.collector.collectStats(this.performanceData, null);

		assertEquals((long) 0, this.cache.getAveragedMemory(this.hostId));
	}

	/**
	 * A freshly constructed PerformanceData, unlike the setUp sample, has none of the CPU, disk,
	 * file system or network records set; collecting it must not throw NullPointerException and
	 * must add no host to the cache.
	 */
	public void testCollectWithDefaultNullCpuValues() {
		try {
			this.collector.collectStats(new PerformanceData(), this.memSize);
		} catch (NullPointerException e) {
			fail("Unexpected exception");
		}

		assertEquals(0, this.cache.countHosts());
	}

	public void testCollectWithDefaultSystemConfigValues() {
		this.collector.collectStats(new PerformanceData(), this.memSize);

		// Same bare sample; memory for host 1 is expected to read 0.
		assertEquals((long) 0, this.cache.getAveragedMemory(this.hostId));
	}

	public void testExtendedMemoryExample() {
		SadcCpuData sadcCpuInfo = new SadcCpuData();

		// Ten passes reuse one SadcCpuData with 9999 free of 20000, about 50 percent used each
		// time; the test only requires the averaged result to be above zero.
		for (int index = 0; index < 10; index++) {
			sadcCpuInfo.freemem = 9999;
			this.performanceData.setSadcCpu(sadcCpuInfo);

			this.collector.collectStats(this.performanceData, this.memSize);
		}

		long mem = this.cache.getAveragedMemory(hostId);

		assertTrue(mem>0);
	}

	public void testCollectWithPartialValues() {
		// Only the CPU record is removed; the disk, file system and network records from setUp
		// remain, and the host is still expected to be registered once.
		this.performanceData.setSadcCpu(null);

		this.collector.collectStats(this.performanceData, this.memSize);

		assertEquals(1, this.cache.countHosts());
	}

	public void testCollectNetworkDevice() {
		ArrayList<NetworkDevicePortPerformance> input = Lists.newArrayList(
				getSampleWithDiscards(30L),
				getSampleWithDiscards(60L)
		);
		NetworkDevicePerformance performance = getNetworkDevicePerformance(input);
		this.collector.collectStats(performance);
		double networkDeviceStat = this.cache.getNetworkDeviceStat(1L, "discards_total_rate");
		// Two ports with discard rates 30 and 60 average to (30 + 60) / 2 = 45.
		assertEquals(45.0, networkDeviceStat);
	}

	/**
	 * Sets usage-in percent to 0 because, as the next test shows, a port without that value is
	 * left out of the average.
	 */
	private NetworkDevicePortPerformance getSampleWithDiscards(Long discardValue) {
		NetworkDevicePortPerformance sample = new NetworkDevicePortPerformance();
		sample.setDiscardsTotalRate(discardValue);
		sample.setUsageInPercent(0);
		return sample;
	}

	public void testNoCollectIfUsageInPercentIsNull() {
		NetworkDevicePortPerformance nullSample = new NetworkDevicePortPerformance();
		nullSample.setDiscardsTotalRate(30L);

		ArrayList<NetworkDevicePortPerformance> input = Lists.newArrayList(
				nullSample,
				getSampleWithDiscards(60L)
		);
		NetworkDevicePerformance performance = getNetworkDevicePerformance(input);
		this.collector.collectStats(performance);
		double networkDeviceStat = this.cache.getNetworkDeviceStat(1L, "discards_total_rate");
		// The first port has a discard rate but no usage-in percent, so it is expected to be
		// ignored, leaving 60 instead of the 45 average of both.
		assertEquals(60.0, networkDeviceStat);
	}

	private NetworkDevicePerformance getNetworkDevicePerformance(ArrayList<NetworkDevicePortPerformance> input) {
		NetworkDevicePerformance devicePerformance = new NetworkDevicePerformance();
		devicePerformance.setPortPerformance(input);
		// Entity id 1 is the key the tests use to read the network device stat back.
		devicePerformance.setEntityId(1L);
		return devicePerformance;
	}
}
