/*
 * Adapts the agent multi-CPU usage graph to Linux, with isLinux reporting true to the parent. When
 * isGuestCpu holds, the units and the metric lookup use the Linux multi-CPU enum, with interrupts
 * first and then total. Otherwise both defer to the parent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxMultiCpuMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxMultiCpuUsage extends GraphVmwareAgentMultiCpuUsage {
	@Override
	protected String getHeader() {
		return "VMware Linux Multi CPU Usage";
	}

	@Override
	protected boolean isLinux() {
		return true;
	}

	@Override
	protected List<String> getUnits() {
		if (isGuestCpu()) {
			ArrayList<String> units = new ArrayList<>();
			units.add(VmwareLinuxMultiCpuMetricsEnum.Interrupts.getUnits());
			units.add(VmwareLinuxMultiCpuMetricsEnum.Total.getUnits());

			return units;
		}
		
		return super.getUnits();
	}
	
	@Override
	protected PerformanceMetricsEnums getMetricForName(String metricName) {
	    if(isGuestCpu()) {
	        // valueOf throws IllegalArgumentException for a name that is not in the Linux
	        // multi-CPU enum.
	        return VmwareLinuxMultiCpuMetricsEnum.valueOf(metricName);
	    } else {
	        return super.getMetricForName(metricName);
	    }
	}
}
