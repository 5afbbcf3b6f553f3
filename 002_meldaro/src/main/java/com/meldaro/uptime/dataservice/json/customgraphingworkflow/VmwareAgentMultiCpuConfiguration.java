/*
 * Supplies the metric lists, defaults and object types for multi-CPU graphs, switching on the
 * step-one choice. GuestCPUs takes its metrics and defaults from the subclass through
 * getAgentMetrics and getAgentDefaults. Every other value uses the basic multi-CPU metrics, with
 * UsageMHz as the single default. Object types always come from the CPUs and Guest CPUs enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public abstract class VmwareAgentMultiCpuConfiguration extends CustomGraphingConfig {

	protected abstract PerformanceMetricsEnums[] getAgentMetrics();
	
	@Override
	public List<PerformanceMetricsEnums> getMetrics(String step1) {
        // The input is compared by equals on itself, so a null step-one value throws instead of
        // taking the basic branch.
        if(step1.equals(VmwareAgentMultiCpuObjectTypeEnum.GuestCPUs.toString())) {
            return getMetricsAsList(getAgentMetrics());
        }
        else {
            return getMetricsAsList(VmwareBasicMultiCpuMetricsEnum.values());
        }
	}
	
	protected abstract Collection<? extends PerformanceMetricsEnums> getAgentDefaults();

    @Override
    public Collection<? extends PerformanceMetricsEnums> getDefaults(String step1) {
        if(step1.equals(VmwareAgentMultiCpuObjectTypeEnum.GuestCPUs.toString())) {
            return getAgentDefaults();
        }
        else {
            return EnumSet.of(VmwareBasicMultiCpuMetricsEnum.UsageMHz);

        }
    }
	
	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
			ArrayList<CustomGraphingEnums> list = new ArrayList<CustomGraphingEnums>();
			list.addAll(getValuesAsList(VmwareAgentMultiCpuObjectTypeEnum.values()));
			return list;
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// valueOf needs the exact constant name, such as "GuestCPUs". The caption "Guest CPUs" or
		// any unknown value throws IllegalArgumentException.
		return VmwareAgentMultiCpuObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}
	
}
