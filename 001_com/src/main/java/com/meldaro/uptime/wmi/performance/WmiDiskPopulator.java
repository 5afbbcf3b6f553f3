/*
 * Computes per-disk performance figures for physical disks from two WMI raw-counter snapshots and
 * writes them into PerformanceData. performFirstPass records the first snapshot. populate takes a
 * second one, pairs each instance with its earlier sample by device name, and runs each counter
 * through the counter class that matches its formula. The _Total instance is converted to a
 * DiskSum and set separately instead of going into the per-disk array. Nothing reassigns the
 * baseline after the first pass, so it serves every later populate call.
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
     * Baseline snapshot keyed by device name. performFirstPass must fill it before populate is
     * called.
     */
    private Map<String, CounterAccessor> firstLook;
    
    public WmiDiskPopulator(WmiCommunicator communicator) {
        comm = communicator;
    }
    
    @Override
    public void performFirstPass() {
        firstLook = getRawDisks();
    }
    
    @Override
    public void populate(PerformanceData perfData) {
        
        ArrayList<DiskData> disks = new ArrayList<DiskData>();
        Map<String,CounterAccessor> secondLook = getRawDisks();
        Set<Map.Entry<String, CounterAccessor>> entrySet = secondLook.entrySet();
        for(Map.Entry<String, CounterAccessor> latest : entrySet) {
        	
            String diskName = latest.getKey();
            // A disk missing from the first pass gets a null previous, which is passed to the
            // counter classes unchanged.
            CounterAccessor previous = firstLook.get(diskName);
            CounterAccessor current = latest.getValue();
            
            DiskData cookedData = createDiskData(current, previous);
            // The _Total row becomes the summed disk and, because of the continue, never appears
            // in the per-disk array.
            if(isTotalInstance(cookedData)) {                
                DiskSum totalDisk = convertToSum(cookedData);
                perfData.setSummedDisk(totalDisk);
                continue;
            }
            disks.add(cookedData);
        }
        
        // The array follows HashMap iteration order, not disk number order.
        DiskData[] array = disks.toArray(new DiskData[]{});
        perfData.setDiskData(array);
    }

    /**
     * Copies the six averaged figures field by field. diskdevice is not carried into the sum.
     */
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
     * Queue length uses only the current sample. The other five figures each combine current and
     * previous through the counter type suited to that raw counter.
     */
    private DiskData createDiskData(CounterAccessor current,CounterAccessor previous) {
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

    private void populateAverageServ(DiskData cookedData, CounterAccessor current,CounterAccessor previous) {
        PerfAverageTimer avgTimer = new PerfAverageTimer(current, previous);
        // AvgDisksecPerTransfer_Base is stored next to this counter in getRawDisks as its base
        // value.
        cookedData.avserv = avgTimer.getValue("AvgDisksecPerTransfer");
    }

    private void populateAverageWait(DiskData cookedData, CounterAccessor current,CounterAccessor previous) {
        PerfCounterBulkCount bulkCount = new PerfCounterBulkCount(current, previous);
        cookedData.avwait = bulkCount.getValue("DiskBytesPerSec");
    }

    private void populateBlocksRate(DiskData cookedData, CounterAccessor current,CounterAccessor previous) {
        PerfAverageBulk avgBulk = new PerfAverageBulk(current, previous);
        // AvgDiskBytesPerTransfer_Base is stored in getRawDisks alongside this counter as its base
        // value.
        cookedData.blks_s = avgBulk.getValue("AvgDiskBytesPerTransfer");
    }

    private void populateIo(DiskData cookedData, CounterAccessor current,CounterAccessor previous) {
        PerfCounterCounter counter = new PerfCounterCounter(current, previous);
        cookedData.rw_s = counter.getValue("DiskTransfersPerSec");
    }

    private void populatePercentBusy(DiskData cookedData, CounterAccessor current,CounterAccessor previous) {
        Perf100NanoSecTimerCounter nanoSecTimer = new Perf100NanoSecTimerCounter(current, previous);
        cookedData.pct_busy = nanoSecTimer.getValue("PercentDiskTime");
    }

    private void populateQueue(DiskData cookedData,CounterAccessor current) {
        PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);
        // The queue length is an instantaneous count, so no baseline is involved.
        cookedData.avqueue = rawCounter.getValue("CurrentDiskQueueLength");
    }

    /**
     * Each row is keyed by the device token of its Name. Two rows sharing a first token overwrite
     * each other, and the later row is kept.
     */
    private Map<String, CounterAccessor> getRawDisks() {
        HashMap<String, CounterAccessor> map = new HashMap<String, CounterAccessor>();
    	WmiResultSet rs = getResultSet();
    	for (WmiResult wmiResult : rs) {
            StoredCounterAccessor stored = new StoredCounterAccessor(wmiResult);
            String combinedName = wmiResult.getString("Name");
            String deviceName = getDeviceName(combinedName);
            // DeviceName is a derived value inserted rather than read from WMI; createDiskData and
            // isTotalInstance both depend on it.
            stored.insert("DeviceName", deviceName);
            
            stored.store("PercentDiskTime");             
            stored.store("CurrentDiskQueueLength");        
            stored.store("DiskTransfersPersec");         
            stored.store("AvgDiskBytesPerTransfer");    
            stored.store("AvgDiskBytesPerTransfer_Base");
            stored.store("DiskBytesPersec");        
            stored.store("AvgDisksecPerTransfer");        
            stored.store("AvgDisksecPerTransfer_Base");
         
            // Timestamps and frequencies for both clocks are kept because the rate and timer
            // counters turn counter differences into per-time values.
            stored.store("Timestamp_PerfTime");
            stored.store("Timestamp_Sys100NS");
            stored.store("Frequency_PerfTime");
            stored.store("Frequency_Sys100NS");
            map.put(deviceName , stored);
    	}
    	return map;
    }
    
    private WmiResultSet getResultSet() {
    	String query = "Select * from Win32_PerfRawData_PerfDisk_PhysicalDisk";
    	return comm.query(query);
    }

    // Instance names look like "0 C:"; the first token identifies the disk
    private String getDeviceName(String combinedName) {
        // A name without a space, such as "_Total", is returned whole, which is what lets
        // isTotalInstance recognise it.
        String[] chunks = combinedName.split(" ");
        return chunks[0];
    }
    
    private boolean isTotalInstance(DiskData cookedData) {
        // Putting the constant first makes a null device name give false instead of throwing.
        return "_Total".equals(cookedData.diskdevice);
    }
}
