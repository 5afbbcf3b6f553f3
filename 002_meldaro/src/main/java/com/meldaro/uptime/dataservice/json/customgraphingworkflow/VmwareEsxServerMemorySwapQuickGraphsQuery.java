/*
 * Builds the preset quick graphs for ESX server memory swap: six entries, one for each pairing of
 * an object type (virtual machines, resource pools, vApps) with a swap metric (SwapRate or
 * Swapped). getQuickGraphsElementsObjects overrides the parent and calls six builder methods in a
 * fixed order. Each builder fills its own settings object with the step-one object type, the
 * step-two Top selection and a graphSelect metric, then passes a title and those settings to the
 * inherited getJsonElement. The builders share no state, so the order of the array is set only by
 * the order of the put calls.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerMemorySwapQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

	@Override
	protected JSONArray getQuickGraphsElementsObjects() {
		JSONArray quickGraphs = new JSONArray();
		
		// Rate presets come first and usage presets second, so each preset's index in the returned
		// array follows these lines; moving a line moves its entry.
		quickGraphs.put(getTopVirtualMachinesBySwapRate());
	    quickGraphs.put(getTopResourcePoolsBySwapRate());
	    quickGraphs.put(getTopVAppsBySwapRate());
	    quickGraphs.put(getTopVirtualMachinesBySwapUsage());
	    quickGraphs.put(getTopResourcePoolsBySwapUsage());
	    quickGraphs.put(getTopVAppsBySwapUsage());
				
		return quickGraphs;
	}

    // ----------------------------------------------------------------------------------
    // Swap Optimize
    // ----------------------------------------------------------------------------------
	
    protected JSONObject getTopVirtualMachinesBySwapRate() {
		
    	// Each builder makes a new settings object because a shared one would be changed by later
    	// puts, which overwrite keys of the same name in every entry that held it.
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	// The graphSelect key names the metric; the rate group passes SwapRate here, and the usage
    	// group below passes Swapped with otherwise identical settings.
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.SwapRate.toString()); 
    	
    	// The title goes into getJsonElement together with the settings, and that call builds the
    	// element that is returned.
    	JSONObject jsonElement = getJsonElement("Top Virtual Machines by Swap Rate", settings);
		return jsonElement;
	}
    
    /**
     * Private, unlike the two protected virtual-machine builders, so a subclass can override only
     * the virtual-machine presets.
     */
    private JSONObject getTopResourcePoolsBySwapRate() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.SwapRate.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Resource Pools by Swap Rate", settings);
		return jsonElement;
	}
    
    private JSONObject getTopVAppsBySwapRate() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.vApps.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.SwapRate.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top vApps by Swap Rate", settings);
		return jsonElement;
	}
    
    /**
     * Same settings as the virtual-machine rate preset except for graphSelect, which is Swapped
     * instead of SwapRate.
     */
    protected JSONObject getTopVirtualMachinesBySwapUsage() {
		
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.Swapped.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Virtual Machines by Swap Usage", settings);
		return jsonElement;
	}
    
    private JSONObject getTopResourcePoolsBySwapUsage() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.Swapped.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top Resource Pools by Swap Usage", settings);
		return jsonElement;
	}
    
    private JSONObject getTopVAppsBySwapUsage() {
    	
    	JSONObject settings = new JSONObject();
    	settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.vApps.toString());
    	settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    	settings.put("graphSelect", VmwareEsxServerMemorySwapMetricsEnum.Swapped.toString()); 
    	
    	JSONObject jsonElement = getJsonElement("Top vApps by Swap Usage", settings);
		return jsonElement;
	}

	@Override
	public String getName() {
		// This fixed identifier differs from the workload quick-graphs identifier in the sibling
		// class, which keeps the two queries apart by name.
		return "VMWARE_ESX_SERVER_MEMORY_SWAP_QUICK_GRAPHS_QUERY";
	}

}
