/*
 * Reports per-interface traffic and error counts from two snapshots of the TCP/IP
 * network-interface raw counters. performFirstPass records the baseline. populate takes a new
 * snapshot and matches interfaces by their WMI Name. It derives byte rates from the differences,
 * reads error totals directly from the current sample, and then sets a NetData array on
 * PerformanceData.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.StoredCounterAccessor;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;
import com.meldaro.uptime.wmi.counter.PerfRawCountCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WmiNetworkPopulator implements WmiPerformanceMetricPopulator {

    private final WmiCommunicator comm;
    /**
     * Baseline keyed by WMI interface Name. It must be set before populate and is never replaced
     * afterwards.
     */
    private Map<String, CounterAccessor> previousCounters;

    public WmiNetworkPopulator(WmiCommunicator comm) {
        this.comm = comm;
    }

    @Override
    public void performFirstPass() {
        previousCounters = getRawNetworkInterfaces();
    }

    @Override
    public void populate(PerformanceData perfData) {
        
        Map<String, CounterAccessor> currentCounters = getRawNetworkInterfaces();
        Set<Map.Entry<String, CounterAccessor>> entrySet = currentCounters.entrySet();
        List<NetData> result = new ArrayList<NetData>();
    	
        for (Map.Entry<String, CounterAccessor> entry : entrySet) {
            
            CounterAccessor current = entry.getValue();
            String interfaceName = entry.getKey();
            // An interface that appeared after the first pass gets a null previous.
            CounterAccessor previous = previousCounters.get(interfaceName);
            PerfCounterCounter perfCounter = new PerfCounterCounter(current, previous);
            PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);
            NetData netData = new NetData();
            
            // The reported name is the generated netifN label from the current snapshot, not the
            // WMI Name used for matching.
            netData.net_interface = current.getString("NetworkInterface");
            
            long inBytes = perfCounter.getValue("BytesReceivedPersec");
            // Rates are converted from bytes per second to kilobits per second.
            netData.inbytes = convertToKibs(inBytes);
            
            long outBytes = perfCounter.getValue("BytesSentPersec");
            netData.outbytes = convertToKibs(outBytes);
            
            netData.collisions = 0;
            
            // Error counts are raw totals from the current sample, not rates over the interval.
            netData.inerrs = rawCounter.getValue("PacketsReceivedErrors");                    
            netData.outerrs = rawCounter.getValue("PacketsOutboundErrors");
            
            result.add(netData);
        }

        NetData[] netData = result.toArray(new NetData[] {});
        perfData.setNetData(netData);        
    }

    // Bytes per second to kilobits per second (x8 / 1024)
    private long convertToKibs(long value) {
        // Dividing by 128 is the same as multiplying by 8 and dividing by 1024. For example,
        // 131072 bytes/s gives 1024, and integer division turns 127 into 0.
        return value / 128;
    }

    private Map<String, CounterAccessor> getRawNetworkInterfaces() {
        Map<String, CounterAccessor> map = new HashMap<String, CounterAccessor>();
        WmiResultSet rs = comm.query("Select * from Win32_PerfRawData_Tcpip_NetworkInterface");
        // Numbers the netif labels in query row order, starting at 0 again on every call.
        int i = 0;
    	
        for (WmiResult wmiResult : rs) {
    		
            StoredCounterAccessor storedCounterAccessor = new StoredCounterAccessor(wmiResult);
            storedCounterAccessor.store("BytesReceivedPersec");
            storedCounterAccessor.store("BytesSentPersec");
            storedCounterAccessor.store("PacketsReceivedErrors");
            storedCounterAccessor.store("PacketsOutboundErrors");
            storedCounterAccessor.store("Frequency_PerfTime");
            storedCounterAccessor.store("Timestamp_PerfTime");
            storedCounterAccessor.insert("NetworkInterface" , "netif" + i++);
            
            String name = wmiResult.getString("Name");
            // Rows are keyed by WMI Name; a repeated Name overwrites the earlier row.
            map.put(name, storedCounterAccessor);
        }
        
        return map;
    }
}
