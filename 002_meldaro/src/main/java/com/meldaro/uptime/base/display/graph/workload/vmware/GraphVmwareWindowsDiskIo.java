/*
 * Specializes the basic disk I/O graph for Windows guests by branching on the first-step user
 * input. When that input names the GuestDisks object type, the loader, the units and the metric
 * lookup switch to Windows-specific versions. For any other input, each method defers to the
 * parent. All three methods test the same condition, so the loader, its units and its metric names
 * stay consistent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentDiskIoObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsDiskIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsDiskIo extends GraphVmwareBasicDiskIo {
	@Override
	protected PerformanceCustomGraphingLoader getLoader() {
		String step1 = getStep1Input();
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			return new VmwareWindowsDiskIoLoader();
		} else {
			return super.getLoader();
		}
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		
		String step1 = getStep1Input();
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			// In GuestDisks mode there are two units, queue length and then busy.
			units.add(VmwareWindowsDiskIoMetricsEnum.QueueLength.getUnits());
			units.add(VmwareWindowsDiskIoMetricsEnum.Busy.getUnits());
		} else {
			return super.getUnits();
		}
		
		return units;
	}

	@Override
	protected String getHeader() {
		return "VMware Windows Disk I/O";
	}
	
	@Override
	protected PerformanceMetricsEnums getMetricForName(String metricName) {
		String step1 = getStep1Input();
		if(step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
			 // valueOf throws IllegalArgumentException for a name outside the Windows disk I/O
			 // enum.
			 return VmwareWindowsDiskIoMetricsEnum.valueOf(metricName);
		} else {
			return super.getMetricForName(metricName);
		}
	}
}
