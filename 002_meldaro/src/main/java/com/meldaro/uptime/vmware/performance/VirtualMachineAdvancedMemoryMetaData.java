/*
 * Declares how a virtual machine's advanced memory metrics are read and converted: two values come
 * from quick-stats property paths and five from deep metric objects.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.MemoryShared;
import com.meldaro.uptime.erdc.esx.metrics.MemorySharedCommon;
import com.meldaro.uptime.erdc.esx.metrics.MemoryZero;
import com.meldaro.uptime.erdc.esx.metrics.SwapInRate;
import com.meldaro.uptime.erdc.esx.metrics.SwapOutRate;
import com.meldaro.uptime.vmware.configuration.KiloBytesProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineAdvancedMemoryMetaData extends VmwarePropertyMetaData {
	public VirtualMachineAdvancedMemoryMetaData() {
		// The first argument names the target property, the path names the source, and the last
		// argument converts the value, here as megabytes.
		addMobMetric("overhead", "summary.quickStats.consumedOverheadMemory", new MegaBytesProperty());
		addMobMetric("swapUsed", "summary.quickStats.swappedMemory", new MegaBytesProperty());
		// Each deep metric pairs a metric object with a converter; the swap rates use kilobytes
		// and the others use plain longs.
		addDeepMetric("shared", new MemoryShared(), new LongProperty());
		addDeepMetric("sharedCommon", new MemorySharedCommon(), new LongProperty());
		addDeepMetric("swapRateIn", new SwapInRate(), new KiloBytesProperty());
		addDeepMetric("swapRateOut", new SwapOutRate(), new KiloBytesProperty());
		addDeepMetric("zero", new MemoryZero(), new LongProperty());
	}
}
