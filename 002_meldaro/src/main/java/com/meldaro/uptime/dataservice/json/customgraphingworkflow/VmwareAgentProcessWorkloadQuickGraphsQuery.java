/*
 * Builds four preset quick graphs for process workload in a fixed order: top processes by CPU, top
 * processes by memory, top users by CPU and top users by memory. Each preset is a settings object
 * holding the step-one object type, a step-two Top selection and a "graphSelect" metric, passed
 * with its title to getJsonElement. Subclasses choose the platform through isLinux, which decides
 * whether the Linux or Windows enums supply the object type and the metric.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VmwareAgentProcessWorkloadQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

    /**
     * Each preset method consults this twice, once for the object type and once for the metric, so
     * a result that changed between calls would mix the two platforms in one preset.
     */
    protected abstract boolean isLinux();

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        // The array keeps the order of the put calls, so the presets appear in the order listed
        // here.
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopProcessesByCpu());
        quickGraphs.put(getTopProcessesByMemory());
        quickGraphs.put(getTopUsersByCpu());
        quickGraphs.put(getTopUsersByMemory());
        return quickGraphs;
    }

    protected JSONObject getTopProcessesByCpu() {
        JSONObject settings = new JSONObject();

        // Both platforms use a constant named Processes, but from different enums, so the stored
        // value comes from whichever enum's toString is chosen.
        if (isLinux()) {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.Processes.toString());
        } else {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.Processes.toString());
        }

        // Every preset uses the Top selection for step two.
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());

        if (isLinux()) {
            settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.Cpu.toString());
        } else {
            settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.Cpu.toString());
        }

        JSONObject jsonElement = getJsonElement("Top Processes by CPU", settings);
        return jsonElement;
    }

    protected JSONObject getTopProcessesByMemory() {

        JSONObject settings = new JSONObject();

        if (isLinux()) {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.Processes.toString());
        } else {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.Processes.toString());
        }

        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());

        if (isLinux()) {
            // Memory is ranked differently per platform: Linux uses TotalMemorySize and Windows
            // uses WorkingSet.
            settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.TotalMemorySize.toString());

        } else {
            settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.WorkingSet.toString());
        }

        JSONObject jsonElement = getJsonElement("Top Processes by Memory", settings);
        return jsonElement;
    }

    protected JSONObject getTopUsersByCpu() {
        JSONObject settings = new JSONObject();
        if (isLinux()) {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.Users.toString());
        } else {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.Users.toString());
        }

        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());

        if (isLinux()) {
            // Users are ranked by the same CPU metric as processes; only the step-one object type
            // differs from getTopProcessesByCpu.
            settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.Cpu.toString());
        } else {
            settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.Cpu.toString());
        }

        JSONObject jsonElement = getJsonElement("Top Users by CPU", settings);
        return jsonElement;
    }

    protected JSONObject getTopUsersByMemory() {

        JSONObject settings = new JSONObject();

        if (isLinux()) {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareLinuxProcessWorkloadObjectTypeEnum.Users.toString());
        } else {
            settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareWindowsProcessWorkloadObjectTypeEnum.Users.toString());
        }
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());

        if (isLinux()) {
            // As in getTopProcessesByMemory, Linux ranks by TotalMemorySize and Windows by
            // WorkingSet, applied here to users.
            settings.put("graphSelect", VmwareLinuxProcessWorkloadMetricsEnum.TotalMemorySize.toString());

        } else {
            settings.put("graphSelect", VmwareWindowsProcessWorkloadMetricsEnum.WorkingSet.toString());
        }

        JSONObject jsonElement = getJsonElement("Top Users by Memory", settings);
        return jsonElement;
    }
}
