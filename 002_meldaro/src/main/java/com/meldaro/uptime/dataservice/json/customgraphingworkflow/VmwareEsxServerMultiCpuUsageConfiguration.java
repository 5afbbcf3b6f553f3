/*
 * Configures the multi-CPU usage graph: every VmwareEsxServerMultiCpuUsageMetricsEnum value is
 * offered and preselected, Cores is the only object type, and its caption is resolved by valueOf
 * on the object-type enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerMultiCpuUsageConfiguration extends CustomGraphingConfig {
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareEsxServerMultiCpuUsageMetricsEnum.values());
    }

    @Override
    public Collection<VmwareEsxServerMultiCpuUsageMetricsEnum> getDefaults(String step1) {
        // allOf preselects every constant; with UsagePercent as the only one, this equals
        // EnumSet.of(UsagePercent), but any constant added later is preselected as well.
        return EnumSet.allOf(VmwareEsxServerMultiCpuUsageMetricsEnum.class);
    }
    
    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
    	return getValuesAsList(VmwareEsxServerMultiCpuUsageObjectTypeEnum.values());
    }

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VmwareEsxServerMultiCpuUsageObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}
}
