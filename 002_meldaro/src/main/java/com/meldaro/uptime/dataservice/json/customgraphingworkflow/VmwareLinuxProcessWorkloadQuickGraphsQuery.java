/*
 * Extends the agent process workload quick graphs with two Linux entries that rank user groups,
 * one by CPU and one by total memory size. The override takes the array built by the parent and
 * appends the two group entries after it. It then returns that same array. Each entry is built the
 * same way: Step1, Step2 and "graphSelect" settings plus a title, passed to getJsonElement.
 * isLinux is overridden to return true.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareLinuxProcessWorkloadQuickGraphsQuery extends VmwareAgentProcessWorkloadQuickGraphsQuery {

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        // The parent's entries come first, and the two group entries are added after them.
        JSONArray quickGraphs = super.getQuickGraphsElementsObjects();
           
        quickGraphs.put(getTopGroupsByCpu());  
        quickGraphs.put(getTopGroupsByMemory());  
        
        return quickGraphs;
    }

    private JSONObject getTopGroupsByCpu(){
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.UserGroups.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // The metric value is the constant name "Cpu", not its caption "% CPU".
        settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.Cpu.toString());
        JSONObject jsonElement = getJsonElement("Top Groups by CPU", settings);
        
        return jsonElement;
    } 
    
    private JSONObject getTopGroupsByMemory(){
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.UserGroups.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // Memory ranking uses TotalMemorySize; switching to RssMemorySize would rank by resident
        // memory instead.
        settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.TotalMemorySize.toString());
        JSONObject jsonElement = getJsonElement("Top Groups by Memory", settings);
        
        return jsonElement;
    }


    @Override
    public String getName() {
        return "VMWARE_LINUX_PROCESS_WORKLOAD_QUICK_GRAPHS_QUERY";
    }

    @Override
    protected boolean isLinux() {
        return true;
    }
}
