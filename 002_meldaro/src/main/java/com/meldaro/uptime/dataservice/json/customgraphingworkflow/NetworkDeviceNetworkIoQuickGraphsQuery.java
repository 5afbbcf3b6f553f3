/*
 * Builds the four preset graphs for network-device I/O: getQuickGraphsElementsObjects puts top
 * ports by utilization, total rate, in rate and out rate into a JSON array, in that order. Each
 * helper fills a settings object with step1 set to Ports, step2 set to Top and graphSelect set to
 * one NetworkDeviceNetworkIoMetricsEnum constant name. It then passes the settings and a title to
 * the inherited getJsonElement.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDeviceNetworkIoQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {
    @Override
    protected JSONArray getQuickGraphsElementsObjects() {

        // The array order is the order in which the quick graphs appear in the output.
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopPortsByUtilization());
        quickGraphs.put(getTopPortsByTotalRate());
        quickGraphs.put(getTopPortsByInRate());
        quickGraphs.put(getTopPortsByOutRate());


        return quickGraphs;
    }

    protected JSONObject getTopPortsByUtilization() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // Utilization maps to the Usage constant, so the stored value is "Usage" while the title
        // says utilization.
        settings.put("graphSelect", NetworkDeviceNetworkIoMetricsEnum.Usage.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by Utilization", settings);
        return jsonElement;
    }


    /**
     * Follows the same layout as the utilization entry, as do the in-rate and out-rate helpers
     * below; only graphSelect and the title differ.
     */
    protected JSONObject getTopPortsByTotalRate() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", NetworkDeviceNetworkIoMetricsEnum.TotalRate.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by Total Rate", settings);
        return jsonElement;
    }
    /**
     * graphSelect gets the constant name "InRate", not the caption "In Rate (Mbps)".
     */
    protected JSONObject getTopPortsByInRate() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", NetworkDeviceNetworkIoMetricsEnum.InRate.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by In Rate", settings);
        return jsonElement;
    }
    protected JSONObject getTopPortsByOutRate() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", NetworkDeviceNetworkIoMetricsEnum.OutRate.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by Out Rate", settings);
        return jsonElement;
    }

    @Override
    public String getName() {
        return "NETWORK_DEVICE_NETWORK_IO_QUICK_GRAPHS_QUERY";
    }
}
