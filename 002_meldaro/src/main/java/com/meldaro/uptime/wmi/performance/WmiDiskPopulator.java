/*
 * Turns two samples of the raw physical-disk performance counters into per-disk rates for a
 * PerformanceData report. performFirstPass must run first: it queries
 * Win32_PerfRawData_PerfDisk_PhysicalDisk and keeps each disk's counters, keyed by device name, as
 * the earlier sample. populate takes a second sample, pairs each disk with its earlier entry by
 * name and hands both to counter calculators that fill busy percentage, I/O rate, block rate, wait
 * and service times. The _Total instance becomes the summed disk; every other instance goes into
 * the disk array.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.statistics.DiskSum;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.StoredCounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;
import com.meldaro.uptime.wmi.counter.Perf100NanoSecTimerCounter;
import com.meldaro.uptime.wmi.counter.PerfAverageBulk;
import com.meldaro.uptime.wmi.counter.PerfAverageTimer;
import com.meldaro.uptime.wmi.counter.PerfCounterBulkCount;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;
import com.meldaro.uptime.wmi.counter.PerfRawCountCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WmiDiskPopulator implements WmiPerformanceMetricPopulator {

	private final WmiCommunicator comm;
	/**
	 * Earlier sample from performFirstPass, keyed by device name; it stays null until that call,
	 * and populate depends on it being set.
	 */
	private Map<String, CounterAccessor> firstLook;

	public WmiDiskPopulator(WmiCommunicator communicator) {
		this.comm = communicator;
	}

	@Override
	public void performFirstPass() {
		firstLook = getRawDisks();
	}

	@Override
	public void populate(PerformanceData perfData) {
		ArrayList<DiskData> disks = new ArrayList<DiskData>();
		Map<String, CounterAccessor> secondLook = getRawDisks();
		Set<Map.Entry<String, CounterAccessor>> entrySet = secondLook.entrySet();
		for (Map.Entry<String, CounterAccessor> latest : entrySet) {
			String diskName = latest.getKey();
			// A disk that appears only in the second sample gets null here, and that null is
			// passed on as the previous sample.
			CounterAccessor previous = firstLook.get(diskName);
			CounterAccessor current = latest.getValue();
			DiskData cookedData = createDiskData(current, previous);
			if ( isTotalInstance(cookedData) ) {
				DiskSum totalDisk = convertToSum(cookedData);
				perfData.setSummedDisk(totalDisk);
			} else {
				disks.add(cookedData);
			}
		}
		DiskData[] array = disks.toArray(new DiskData[disks.size()]);
		perfData.setDiskData(array);
	}

	private DiskSum convertToSum(DiskData totalDiskInstance) {
		DiskSum summedDisk = new DiskSum();
		summedDisk.setAverageQueuedRequests(totalDiskInstance.avqueue);
		summedDisk.setAverageServiceTime(totalDiskInstance.avserv);
		summedDisk.setAverageWaitTime(totalDiskInstance.avwait);
		summedDisk.setBlocksPerSecond(totalDiskInstance.blks_s);
		summedDisk.setPercentTimeBusy(totalDiskInstance.pct_busy);
		summedDisk.setReadWritePerSecond(totalDiskInstance.rw_s);
		return summedDisk;
	}

	/**
	 * The device name comes from the current sample; each populate step writes one field, and only
	 * the queue length is taken from the current sample alone.
	 */
	private DiskData createDiskData(CounterAccessor current, CounterAccessor previous) {
		DiskData cookedData = new DiskData();
		cookedData.diskdevice = current.getString("DeviceName");
		populateQueue(cookedData, current);
		populatePercentBusy(cookedData, current, previous);
		populateIo(cookedData, current, previous);
		populateBlocksRate(cookedData, current, previous);
		populateAverageWait(cookedData, current, previous);
		populateAverageServ(cookedData, current, previous);
		return cookedData;
	}

	private void populateAverageServ(DiskData cookedData, CounterAccessor current, CounterAccessor previous) {
		PerfAverageTimer avgTimer = new PerfAverageTimer(current, previous);
		cookedData.avserv = avgTimer.getValue("AvgDisksecPerTransfer");
	}

	private void populateAverageWait(DiskData cookedData, CounterAccessor current, CounterAccessor previous) {
		PerfCounterBulkCount bulkCount = new PerfCounterBulkCount(current, previous);
		cookedData.avwait = bulkCount.getValue("DiskBytesPerSec");
	}

	private void populateBlocksRate(DiskData cookedData, CounterAccessor current, CounterAccessor previous) {
		PerfAverageBulk avgBulk = new PerfAverageBulk(current, previous);
		cookedData.blks_s = avgBulk.getValue("AvgDiskBytesPerTransfer");
	}

	private void populateIo(DiskData cookedData, CounterAccessor current, CounterAccessor previous) {
		PerfCounterCounter counter = new PerfCounterCounter(current, previous);
		cookedData.rw_s = counter.getValue("DiskTransfersPerSec");
	}

	private void populatePercentBusy(DiskData cookedData, CounterAccessor current, CounterAccessor previous) {
		Perf100NanoSecTimerCounter nanoSecTimer = new Perf100NanoSecTimerCounter(current, previous);
		// The idle-time counter yields an idle percentage, so busy is its complement: an idle
		// value of 85 gives pct_busy 15.
		cookedData.pct_busy = 100 - nanoSecTimer.getValue("PercentIdleTime");
	}

	private void populateQueue(DiskData cookedData, CounterAccessor current) {
		PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);
		cookedData.avqueue = rawCounter.getValue("CurrentDiskQueueLength");
	}

	/**
	 * Takes a fresh snapshot of every disk instance, copying the needed counters into a
	 * StoredCounterAccessor so the values are kept until the next sample is compared against them.
	 * A later instance with the same device name replaces an earlier one in the map.
	 */
	private Map<String, CounterAccessor> getRawDisks() {
		Map<String, CounterAccessor> map = new HashMap<String, CounterAccessor>();
		WmiResultSet rs = getResultSet();
		for ( WmiResult wmiResult : rs ) {
			StoredCounterAccessor stored = new StoredCounterAccessor(wmiResult);
			String combinedName = wmiResult.getString("Name");
			String deviceName = getDeviceName(combinedName);
			// DeviceName is added as an extra value so createDiskData can read the shortened name
			// from the sample itself.
			stored.insert("DeviceName", deviceName);
			stored.store("PercentIdleTime");
			stored.store("CurrentDiskQueueLength");
			stored.store("DiskTransfersPersec"); // I/O
			stored.store("AvgDiskBytesPerTransfer"); //Blocks
			stored.store("AvgDiskBytesPerTransfer_Base"); //blocks denominator
			stored.store("DiskBytesPersec"); //wait
			stored.store("AvgDisksecPerTransfer");
			stored.store("AvgDisksecPerTransfer_Base");
			// Timestamps and frequencies of both clocks are stored with the counters, so each
			// sample carries its own timing data.
			stored.store("Timestamp_PerfTime");
			stored.store("Timestamp_Sys100NS");
			stored.store("Frequency_PerfTime");
			stored.store("Frequency_Sys100NS");
			map.put(deviceName, stored);
		}
		return map;
	}

	private WmiResultSet getResultSet() {
		String query = "Select * from Win32_PerfRawData_PerfDisk_PhysicalDisk";
		return comm.query(query);
	}

	/**
	 * Keeps the text before the first space: a name such as "0 C: D:" gives "0", while "_Total"
	 * has no space and is returned whole.
	 */
	private String getDeviceName(String combinedName) {
		String[] chunks = combinedName.split(" ");
		return chunks[0];
	}
	
	private boolean isTotalInstance(DiskData cookedData) {
		return "_Total".equals(cookedData.diskdevice);
	}
}
