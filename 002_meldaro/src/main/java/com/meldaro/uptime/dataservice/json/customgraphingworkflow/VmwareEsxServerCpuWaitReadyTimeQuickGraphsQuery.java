/*
 * Produces six preset quick-graph entries for ESX server CPU scheduling: top virtual machines,
 * resource pools and vApps, ranked first by % Ready and then by % Wait. Each builder fills a
 * settings object with the step-1 object type, the step-2 Top selection and the chosen metric. It
 * then wraps those settings with a title through the inherited getJsonElement.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerCpuWaitReadyTimeQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopVirtualMachinesByReadyTime());
        quickGraphs.put(getTopResourcePoolsByReadyTime());
        quickGraphs.put(getTopVAppsByReadyTime());

        quickGraphs.put(getTopVirtualMachinesByWaitTime());
        quickGraphs.put(getTopResourcePoolsByWaitTime());
        quickGraphs.put(getTopVAppsByWaitTime());
        return quickGraphs;
    }

    /**
     * Protected, like the VM wait-time builder, so a subclass can replace the VM entries; the pool
     * and vApp builders are private and stay fixed.
     */
    protected JSONObject getTopVirtualMachinesByReadyTime() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        // graphSelect is a literal key, not a step constant.
        // VmwareEsxServerCpuWaitReadyTimeMetricsEnum does not override toString, so the stored
        // value is the constant name "Ready".
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Ready.toString());

        // The title and settings go to the inherited getJsonElement, whose result becomes one
        // element of the quick-graphs array.
        JSONObject jsonElement = getJsonElement("Top Virtual Machines by % Ready Time", settings);

        return jsonElement;
    }

    private JSONObject getTopResourcePoolsByReadyTime() {
        JSONObject settings = new JSONObject();
        // Only the step-1 object type and the title differ from the VM ready-time entry.
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Ready.toString());

        JSONObject jsonElement = getJsonElement("Top Resource Pools by % Ready Time", settings);

        return jsonElement;
    }

    private JSONObject getTopVAppsByReadyTime() {
        JSONObject settings = new JSONObject();
        // Uses the vApps object type with the same Top selection and Ready metric as the two
        // entries above.
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.vApps.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Ready.toString());

        JSONObject jsonElement = getJsonElement("Top vApps by % Ready Time", settings);

        return jsonElement;
    }

    /**
     * Same shape as the VM ready-time entry with Wait as the metric; it is also protected and so
     * can be replaced by a subclass.
     */
    protected JSONObject getTopVirtualMachinesByWaitTime() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        // Stores the constant name "Wait", selecting the % Wait metric for this and the two
        // entries that follow.
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Wait.toString());

        JSONObject jsonElement = getJsonElement("Top Virtual Machines by % Wait Time", settings);

        return jsonElement;
    }

    private JSONObject getTopResourcePoolsByWaitTime() {
        JSONObject settings = new JSONObject();
        // Resource pools ranked by wait time; only the object type and title differ from the VM
        // wait-time entry.
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.ResourcePools.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Wait.toString());

        JSONObject jsonElement = getJsonElement("Top Resource Pools by % Wait Time", settings);

        return jsonElement;
    }

    private JSONObject getTopVAppsByWaitTime() {
        JSONObject settings = new JSONObject();
        // vApps ranked by wait time; this is the last of the six entries added to the array.
        settings.put(CustomGraphingStepsEnum.Step1.toString(),        VmwareEsxServerObjectTypeEnum.vApps.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(),        CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect",   VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Wait.toString());

        JSONObject jsonElement = getJsonElement("Top vApps by % Wait Time", settings);

        return jsonElement;
    }

    @Override
    public String getName() {
        // Fixed identifier for this quick-graphs query, distinct from the names of the other
        // queries shown.
        return "VMWARE_ESX_SERVER_CPU_WAITREADYTIME_QUICK_GRAPHS_QUERY";
    }

}
