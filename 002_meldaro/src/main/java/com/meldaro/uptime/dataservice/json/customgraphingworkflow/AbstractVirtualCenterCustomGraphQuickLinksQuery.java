/*
 * Builds the six quick-graph links for a virtual center view, one per child object type from
 * datacenters down to VMs, all ranked by the one metric a subclass returns from getMetricEnum.
 * Each link pairs a caption such as "Top Clusters by " plus the metric caption with a settings
 * object. The settings preset step 1 to the child type, step 2 to the top selection and
 * graphSelect to the metric. The parent's getJsonData then emits the array under quickgraphs.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractVirtualCenterCustomGraphQuickLinksQuery extends CustomGraphingWorkflowQuickGraphsQuery {

    /**
     * Called once for the list and once per link, so it should return the same metric each time or
     * captions and settings would name different metrics.
     */
    protected abstract CustomGraphingEnums getMetricEnum();

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        CustomGraphingEnums metricEnum = getMetricEnum();
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.Datacenters, "Top Datacenters by " + metricEnum.getCaption()));
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.Clusters, "Top Clusters by " + metricEnum.getCaption()));
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.EsxServers, "Top ESX Servers by " + metricEnum.getCaption()));
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.ResourcePools, "Top Resource Pools by " + metricEnum.getCaption()));
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.vApps, "Top vApps by " + metricEnum.getCaption()));
        quickGraphs.put(createQuickLink(VirtualCenterChildrenEnum.VirtualMachines, "Top VMs by " + metricEnum.getCaption()));
        return quickGraphs;
    }

    private JSONObject createQuickLink(VirtualCenterChildrenEnum graphType, String label) {
        JSONObject settings = new JSONObject();
        CustomGraphingEnums metricEnum = getMetricEnum();
        // Settings keys are the step parameter names from CustomGraphingStepsEnum, the same keys
        // the workflow query reads back with getUserInputForStep.
        settings.put(CustomGraphingStepsEnum.Step1.toString(), graphType.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), VirtualCenterSelectionEnum.Top.toString());
        settings.put("graphSelect", metricEnum.toString());
        JSONObject jsonElement = getJsonElement(label, settings);
        return jsonElement;
    }


}
