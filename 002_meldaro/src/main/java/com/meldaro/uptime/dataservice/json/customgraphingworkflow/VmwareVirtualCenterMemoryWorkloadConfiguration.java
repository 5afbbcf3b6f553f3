/*
 * Configures the virtual-center memory workload graph. The selection and object types come from
 * the virtual-center enums as in the other workload configurations. The metrics are a hand-picked
 * pair rather than a whole enum, and only one of them is preselected.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareVirtualCenterMemoryWorkloadConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        // Despite its name, this list holds metrics: Ballooned then Consumed, in that order, for
        // every step1 value, and no other memory constant is offered.
        List<PerformanceMetricsEnums> objectTypes = new ArrayList<PerformanceMetricsEnums>();
        objectTypes.add(VmwareMemoryWorkloadMetricsEnum.Ballooned);
        objectTypes.add(VmwareMemoryWorkloadMetricsEnum.Consumed);
        return objectTypes;
        
    }
    
    @Override
    public Collection<VmwareMemoryWorkloadMetricsEnum> getDefaults(String step1) {
        // The only default is Consumed, which is also among the two metrics offered above.
        return EnumSet.of(VmwareMemoryWorkloadMetricsEnum.Consumed);
    }
    
	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		return getValuesAsList(VirtualCenterChildrenEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// Throws IllegalArgumentException from valueOf when the input is not a
		// VirtualCenterChildrenEnum constant name.
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}
 
}
