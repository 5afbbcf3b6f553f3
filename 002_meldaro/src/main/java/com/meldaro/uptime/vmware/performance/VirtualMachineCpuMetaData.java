/*
 * Declares the deep CPU metrics read for a virtual machine: ready and wait converted as
 * milliseconds, and percent usage as a plain long.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.CpuPercentUsage;
import com.meldaro.uptime.erdc.esx.metrics.CpuReady;
import com.meldaro.uptime.erdc.esx.metrics.CpuWait;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MillisecondProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineCpuMetaData extends VmwarePropertyMetaData {
    public VirtualMachineCpuMetaData() {
	// The child task discards the whole CPU sample if ready or wait stays null.
	addDeepMetric("ready", new CpuReady(), new MillisecondProperty());
	addDeepMetric("wait", new CpuWait(), new MillisecondProperty());
	addDeepMetric("cpuPercentUsage", new CpuPercentUsage(), new LongProperty());
    }
}
