/*
 * Builds the preset graphs for network-device errors: getQuickGraphsElementsObjects returns a JSON
 * array with two elements, top ports by errors and then top ports by discards. Each element starts
 * as a settings object keyed by the step names, with step1 set to Ports, step2 set to Top and
 * graphSelect set to one metric constant name. The inherited getJsonElement then wraps the
 * settings with a title.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDeviceNetworkErrorsQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {
    @Override
    protected JSONArray getQuickGraphsElementsObjects() {

        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopPortsByErrors());
        quickGraphs.put(getTopPortsByDiscards());


        return quickGraphs;
    }

    protected JSONObject getTopPortsByErrors() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // The stored value is the enum constant name "Errors", not its caption "Errors (#/sec)".
        settings.put("graphSelect", NetworkDeviceNetworkErrorsMetricsEnum.Errors.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by Errors", settings);
        return jsonElement;
    }


    protected JSONObject getTopPortsByDiscards() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), NetworkDeviceNetworkObjectTypeEnum.Ports.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", NetworkDeviceNetworkErrorsMetricsEnum.Discards.toString());


        JSONObject jsonElement = getJsonElement("Top Ports by Discards", settings);
        return jsonElement;
    }

    @Override
    public String getName() {
        return "NETWORK_DEVICE_NETWORK_ERRORS_QUICK_GRAPHS_QUERY";
    }
}
