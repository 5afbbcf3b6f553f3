/*
 * Extends the agent process-workload quick graphs with two Windows-only entries that rank user
 * domains, one by CPU and one by working-set memory. getQuickGraphsElementsObjects takes the
 * parent's array and appends both entries after it. Both entries are built the same way: a
 * settings object of step-one and step-two choices plus a graphSelect metric goes to
 * getJsonElement with a title. isLinux is overridden to return false.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareWindowsProcessWorkloadQuickGraphsQuery extends VmwareAgentProcessWorkloadQuickGraphsQuery {

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        // The inherited entries stay first, and the two user-domain graphs follow in
        // CPU-then-memory order.
        JSONArray quickGraphs = super.getQuickGraphsElementsObjects();
        quickGraphs.put(getTopDomainsByCpu());
        quickGraphs.put(getTopDomainsByMemory());
        return quickGraphs;
    }

    private JSONObject getTopDomainsByCpu() {
        JSONObject settings = new JSONObject();
        // Keys are step names and values are enum constant names, so the step-one value
        // UserDomains matches what valueOf in the configuration expects.
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.UserDomains.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.Cpu.toString());
        JSONObject jsonElement = getJsonElement("Top User Domains by CPU", settings);
        return jsonElement;
    }

    private JSONObject getTopDomainsByMemory() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.UserDomains.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // Memory is ranked by the WorkingSet metric, not by VirtualBytes.
        settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.WorkingSet.toString());
        JSONObject jsonElement = getJsonElement("Top User Domains by Memory", settings);
        return jsonElement;
    }

    public String getName() {
        return "VMWARE_WINDOWS_PROCESS_WORKLOAD_QUICK_GRAPHS_QUERY";
    }

    @Override
    protected boolean isLinux() {
        return false;
    }

}
