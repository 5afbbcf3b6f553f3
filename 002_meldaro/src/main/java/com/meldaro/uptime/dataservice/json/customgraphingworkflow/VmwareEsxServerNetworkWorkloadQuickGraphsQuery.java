/*
 * Builds the preset quick-graph list for ESX server network workload. There are three entries,
 * ranking virtual machines, resource pools and vApps by the network Usage metric. The overriding
 * getQuickGraphsElementsObjects calls the three builders in a fixed order, so the array order
 * follows the call order. Each builder fills a settings object with a Step1 object type, a Step2
 * selection of Top and a "graphSelect" metric. It then passes a title and those settings to the
 * inherited getJsonElement.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerNetworkWorkloadQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {
    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopVirtualMachinesByUsage());
        quickGraphs.put(getTopResourcePoolsByUsage());
        quickGraphs.put(getTopVAppsByUsage());
        return quickGraphs;
    }

    protected JSONObject getTopVirtualMachinesByUsage() {
        JSONObject settings = new JSONObject();
        // Without a toString override, VmwareEsxServerObjectTypeEnum yields its constant name
        // here, such as "VirtualMachines", not the caption "Virtual Machines".
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // "graphSelect" is a literal key rather than a step enum value. Its value is "Usage", the
        // only VmwareNetworkWorkloadMetricsEnum constant.
        settings.put("graphSelect", VmwareNetworkWorkloadMetricsEnum.Usage.toString());
        JSONObject jsonElement = getJsonElement("Top Virtual Machines by Usage", settings);
        return jsonElement;
    
}

protected JSONObject getTopResourcePoolsByUsage() {
    JSONObject settings = new JSONObject();
    settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
    settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    settings.put("graphSelect", VmwareNetworkWorkloadMetricsEnum.Usage.toString());
    JSONObject jsonElement = getJsonElement("Top Resource Pools by Usage", settings);
    return jsonElement;
}

protected JSONObject getTopVAppsByUsage() {
    JSONObject settings = new JSONObject();
    settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.vApps.toString());
    settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
    settings.put("graphSelect", VmwareNetworkWorkloadMetricsEnum.Usage.toString());
    JSONObject jsonElement = getJsonElement("Top vApps by Usage", settings);
    return jsonElement;
}

@Override
public String getName() {
    // This identifier is fixed text, separate from the class name; changing it changes how the
    // query is named to its callers.
    return "VMWARE_ESX_SERVER_NETWORK_WORKLOAD_QUICK_GRAPHS_QUERY";
}

}
