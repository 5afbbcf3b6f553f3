/*
 * Describes which ESX metrics fill each field of VirtualMachineVcpuPerformance and how each raw
 * value is converted. createFrom in that class passes this metadata to VmwarePropertySetter.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx.metrics.CpuSystem;
import com.meldaro.uptime.erdc.esx.metrics.CpuUsedTime;
import com.meldaro.uptime.erdc.esx.metrics.CpuWait;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MillisecondProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineVcpuPerformanceMetaData extends  VmwarePropertyMetaData {
	
	/**
	 * The first argument of each entry is the same as a field name in
	 * VirtualMachineVcpuPerformance. cpuUsage comes from CpuMhz as a LongProperty. system, wait
	 * and used come from their CPU time metrics as MillisecondProperty values.
	 */
	public VirtualMachineVcpuPerformanceMetaData() {
		addDeepMetric("cpuUsage", new CpuMhz(), new LongProperty());
		addDeepMetric("system", new CpuSystem(), new MillisecondProperty());
		addDeepMetric("wait", new CpuWait(), new MillisecondProperty());
		addDeepMetric("used", new CpuUsedTime(), new MillisecondProperty());
	}

}
