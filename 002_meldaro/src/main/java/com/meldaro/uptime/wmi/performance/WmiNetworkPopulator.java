/*
 * Turns two samples of the raw TCP/IP network-interface counters into per-interface traffic and
 * error figures. performFirstPass stores the earlier sample keyed by the WMI instance Name;
 * populate takes a second sample, pairs each interface with its earlier entry, derives received
 * and sent rates through PerfCounterCounter, reads error counts from the current sample, and
 * writes the array to the PerformanceData.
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

	/**
	 * Earlier sample keyed by interface Name; populate depends on performFirstPass having set it.
	 */
	private Map<String, CounterAccessor> previousCounters;
	private final WmiCommunicator comm;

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
		for ( Map.Entry<String, CounterAccessor> entry : entrySet ) {
			CounterAccessor current = entry.getValue();
			String interfaceName = entry.getKey();
			// An interface absent from the earlier sample gets null here, which is passed to
			// PerfCounterCounter as the previous sample.
			CounterAccessor previous = previousCounters.get(interfaceName);
			PerfCounterCounter perfCounter = new PerfCounterCounter(current, previous);
			PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);
			NetData netData = new NetData();
			netData.net_interface = current.getString("NetworkInterface");
			long inBytes = perfCounter.getValue("BytesReceivedPersec");
			netData.inbytes = convertToKibs(inBytes);
			long outBytes = perfCounter.getValue("BytesSentPersec");
			netData.outbytes = convertToKibs(outBytes);
			// Collisions are not read from WMI; the field is always set to 0.
			netData.collisions = 0;
			// Error counts use only the current sample, with no previous sample to compare
			// against.
			netData.inerrs = rawCounter.getValue("PacketsReceivedErrors");
			netData.outerrs = rawCounter.getValue("PacketsOutboundErrors");
			result.add(netData);
		}
		NetData[] netData = result.toArray(new NetData[result.size()]);
		perfData.setNetData(netData);
	}

	/**
	 * Integer division by 128 converts bytes to kibibits (bytes × 8 / 1024): 1024 gives 8, and any
	 * value under 128 gives 0 because the remainder is dropped.
	 */
	private long convertToKibs(long value) {
		return value / 128;
	}

	private Map<String, CounterAccessor> getRawNetworkInterfaces() {
		Map<String, CounterAccessor> map = new HashMap<String, CounterAccessor>();
		WmiResultSet rs = comm.query("Select * from Win32_PerfRawData_Tcpip_NetworkInterface");
		int i = 0;
		for ( WmiResult wmiResult : rs ) {
			StoredCounterAccessor storedCounterAccessor = new StoredCounterAccessor(wmiResult);
			storedCounterAccessor.store("BytesReceivedPersec");
			storedCounterAccessor.store("BytesSentPersec");
			storedCounterAccessor.store("PacketsReceivedErrors");
			storedCounterAccessor.store("PacketsOutboundErrors");
			storedCounterAccessor.store("Frequency_PerfTime");
			storedCounterAccessor.store("Timestamp_PerfTime");
			// Labels netif0, netif1 and so on follow the order in which WMI returns instances, so
			// an adapter's label can differ between the two samples; the map key is the WMI Name
			// instead.
			storedCounterAccessor.insert("NetworkInterface", "netif"+i++);
			String name = wmiResult.getString("Name");
			map.put(name, storedCounterAccessor);
		}
		return map;
	}

}
