/*
 * Builds the preset quick graphs for memory workload: six entries that pair an object type
 * (virtual machines, resource pools, vApps) with the Usage or the Ballooned metric.
 * getQuickGraphsElementsObjects calls the six builders in a fixed order. Each builder fills its
 * own settings object with the step-one type, the step-two Top selection and a graphSelect metric,
 * then passes a title and the settings to the inherited getJsonElement. No state is shared, so the
 * array order is set only by the put order.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerMemoryWorkloadQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

	@Override
	protected JSONArray getQuickGraphsElementsObjects() {
		JSONArray quickGraphs = new JSONArray();
	
		// Usage presets are put first and Ballooned presets second, so reordering these lines
		// reorders the returned array.
		quickGraphs.put(getTopVirtualMachinesByUsage());
	    quickGraphs.put(getTopResourcePoolsByUsage());
	    quickGraphs.put(getTopVAppsByUsage());
	    quickGraphs.put(getTopVirtualMachinesByBallooned());
	    quickGraphs.put(getTopResourcePoolsByBallooned());
	    quickGraphs.put(getTopVAppsByBallooned());
				
		return quickGraphs;
	}

    // ----------------------------------------------------------------------------------
    // Memory Workload
    // ----------------------------------------------------------------------------------

    protected JSONObject getTopVirtualMachinesByUsage() {
		
    	// A new settings object per builder keeps the entries independent, because a put on a
    	// shared object would overwrite the same key in every entry.
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	// graphSelect picks the metric; the three Ballooned builders below differ from these Usage
    	// builders only here and in their titles.
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Usage.toString()); 
    	
    	// The title and settings go together into getJsonElement, which builds the returned
    	// element.
    	JSONObject jsonElement = getJsonElement("Top Virtual Machines by Usage", settings);
		return jsonElement;
	}
    
    /**
     * Private, unlike the protected virtual-machine builders, so a subclass can override only the
     * virtual-machine presets.
     */
    private JSONObject getTopResourcePoolsByUsage() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Usage.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Resource Pools by Usage", settings);
		return jsonElement;
	}
    
    private JSONObject getTopVAppsByUsage() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.vApps.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Usage.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top vApps by Usage", settings);
		return jsonElement;
	}
    
    /**
     * Same step values as the Usage preset for virtual machines, with Ballooned as the graphSelect
     * metric.
     */
    protected JSONObject getTopVirtualMachinesByBallooned() {
		
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Ballooned.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Virtual Machines by Ballooned", settings);
		return jsonElement;
	}
    
    private JSONObject getTopResourcePoolsByBallooned() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Ballooned.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Resource Pools by Ballooned", settings);
		return jsonElement;
	}
    
    private JSONObject getTopVAppsByBallooned() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.vApps.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareMemoryWorkloadMetricsEnum.Ballooned.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top vApps by Ballooned", settings);
		return jsonElement;
	}
	
	@Override
	public String getName() {
		// Fixed identifier that differs from the swap quick-graphs identifier, which keeps the two
		// queries apart by name.
		return "VMWARE_ESX_SERVER_MEMORY_WORKLOAD_QUICK_GRAPHS_QUERY";
	}
}
