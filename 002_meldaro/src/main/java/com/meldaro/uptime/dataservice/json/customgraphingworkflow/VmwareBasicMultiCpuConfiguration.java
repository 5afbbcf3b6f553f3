/*
 * Offers every basic multi-CPU metric for any step-one input and takes object types from the basic
 * multi-CPU enum. Captions are resolved by exact constant name through valueOf, so an unknown name
 * throws IllegalArgumentException.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.List;

public class VmwareBasicMultiCpuConfiguration extends CustomGraphingConfig {

	@Override
	public List<PerformanceMetricsEnums> getMetrics(String step1) {
		return getMetricsAsList(VmwareBasicMultiCpuMetricsEnum.values());
	}

	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		return getValuesAsList(VmwareBasicMultiCpuObjectTypeEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VmwareBasicMultiCpuObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}

}
