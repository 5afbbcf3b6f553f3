/*
 * Adapts the agent multi-CPU usage graph to Windows, with isLinux reporting false to the parent.
 * When isGuestCpu holds, the units and the metric lookup use the Windows multi-CPU enum, with
 * interrupts first and then total. Otherwise both defer to the parent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsMultiCpuMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsMultiCpuUsage extends GraphVmwareAgentMultiCpuUsage {

	@Override
	protected String getHeader() {
		return "VMware Windows Multi CPU Usage";
	}

	@Override
	protected boolean isLinux() {
		return false;
	}

	@Override
	protected List<String> getUnits() {
		if (isGuestCpu()) {
			ArrayList<String> units = new ArrayList<>();
			units.add(VmwareWindowsMultiCpuMetricsEnum.Interrupts.getUnits());
			units.add(VmwareWindowsMultiCpuMetricsEnum.Total.getUnits());

			return units;
		}
		
		return super.getUnits();
	}
	
	@Override
	protected PerformanceMetricsEnums getMetricForName(String metricName) {
	    if(isGuestCpu()) {
	        // valueOf throws IllegalArgumentException for a name that is not in the Windows
	        // multi-CPU enum.
	        return VmwareWindowsMultiCpuMetricsEnum.valueOf(metricName);
	    } else {
	        return super.getMetricForName(metricName);
	    }
	}
}
