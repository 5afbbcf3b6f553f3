/*
 * Specializes the basic disk I/O graph for Linux guests by branching on the first-step user input.
 * When that input names the GuestDisks object type, the loader, the units and the metric lookup
 * all switch to Linux-specific versions. For any other input, each method defers to the parent.
 * All three methods test the same condition, so the loader, its units and its metric names stay
 * consistent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentDiskIoObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxDiskIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxDiskIo extends GraphVmwareBasicDiskIo {
	@Override
	protected PerformanceCustomGraphingLoader getLoader() {
		String step1 = getStep1Input();
		// getStep1Input is dereferenced directly, so a null first-step input throws
		// NullPointerException here and in the other two overrides.
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			return new VmwareLinuxDiskIoLoader();
		} else {
			return super.getLoader();
		}
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		
		String step1 = getStep1Input();
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			// In GuestDisks mode there are three units, in the order queue requests, busy and
			// service time.
			units.add(VmwareLinuxDiskIoMetricsEnum.QueueRequests.getUnits());
			units.add(VmwareLinuxDiskIoMetricsEnum.Busy.getUnits());
			units.add(VmwareLinuxDiskIoMetricsEnum.ServiceTime.getUnits());
		} else {
			return super.getUnits();
		}
		
		return units;
	}

	@Override
	protected String getHeader() {
		return "VMware Linux Disk I/O";
	}
	
	@Override
	protected PerformanceMetricsEnums getMetricForName(String metricName) {
		String step1 = getStep1Input();
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			 // valueOf throws IllegalArgumentException for any name that is not a constant of the
			 // Linux disk I/O enum.
			 return VmwareLinuxDiskIoMetricsEnum.valueOf(metricName);
		} else {
			return super.getMetricForName(metricName);
		}
	}
}
