/*
 * Builds a fixed JSON description of the custom-graph settings for a data-center last-day view,
 * with one settings object per workload kind. getJsonData assembles a CPU entry and a Memory
 * entry, both produced by the same getSettingsFor helper, and adds a datacenterKey holding the
 * Specific selection. No request parameters or database state are read, so every call yields the
 * same content.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVirtualCenterCpuWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareVirtualCenterMemoryWorkload;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VirtualCenterChildrenEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareMemoryWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterCpuWorkloadMetricsEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCenterLastDayGraphOptionsQuery extends JsonQuery {
    @Override
    public String getName() {
        return "DATA_CENTER_LAST_DAY_OPTIONS";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("CPU", getCpuOptions());
        result.put("Memory", getMemoryOptions());
        // Marks the data-center selection as Specific, matching the Step2 value that each settings
        // object carries.
        result.put("datacenterKey", CustomGraphingSelectionEnum.Specific.toString());

        return new JsonResultData(result);
    }

    private JSONObject getCpuOptions() {
        // The simple class name, not the fully qualified one, serves as the graph identifier.
        return getSettingsFor(GraphVirtualCenterCpuWorkload.class.getSimpleName(), VmwareVirtualCenterCpuWorkloadMetricsEnum.UsageMHz);
    }

    private JSONObject getMemoryOptions()  {
        return getSettingsFor(GraphVmwareVirtualCenterMemoryWorkload.class.getSimpleName(), VmwareMemoryWorkloadMetricsEnum.Consumed);
    }

    /**
     * Fills the four keys of a settings object: Step1 names Datacenters as the object type, Step2
     * picks Specific, graph holds the graph name and graphSelect holds the metric's string form.
     */
    private JSONObject getSettingsFor(String graph, PerformanceMetricsEnums graphMetric) {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VirtualCenterChildrenEnum.Datacenters.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Specific.toString());
        settings.put("graph", graph);
        settings.put("graphSelect", graphMetric.toString());
        return settings;
    }
}
