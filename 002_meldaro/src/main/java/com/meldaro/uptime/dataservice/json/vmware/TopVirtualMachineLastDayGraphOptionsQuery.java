/*
 * Builds a fixed JSON description of custom-graph settings for a top-virtual-machines last-day
 * view, with one settings object each for CPU, Memory, Disk I/O and Network I/O. Each entry comes
 * from getSettingsFor with a graph name and a metric. The request is never consulted, so every
 * call yields the same content.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareMemoryWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareNetworkWorkloadMetricsEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class TopVirtualMachineLastDayGraphOptionsQuery  extends JsonQuery {

    @Override
    public String getName() {
        return "TOP_VIRTUAL_MACHINES_LAST_DAY_OPTIONS";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("CPU", getCpuOptions());
        result.put("Memory", getMemoryOptions());
        result.put("Disk I/O", getDiskIoOptions());
        result.put("Network I/O", getNetworkIoOptions());

        return new JsonResultData(result);
    }

    private JSONObject getCpuOptions() {
        // These graph names are string literals rather than class names, so the compiler does not
        // check them.
        return getSettingsFor("GraphVmwareEsxServerCpuWorkload", VmwareEsxServerCpuWorkloadMetricsEnum.UsageMHz);
    }

    private JSONObject getMemoryOptions()  {
        return getSettingsFor("GraphVmwareEsxServerMemoryWorkload", VmwareMemoryWorkloadMetricsEnum.Consumed);
    }

    private JSONObject getDiskIoOptions()  {
        return getSettingsFor("GraphVmwareEsxServerDiskWorkload", VmwareDiskWorkloadMetricsEnum.Usage);
    }

    private JSONObject getNetworkIoOptions() {
        return getSettingsFor("GraphVmwareEsxNetworkWorkload", VmwareNetworkWorkloadMetricsEnum.Usage);
    }

    /**
     * Step1 selects VirtualMachines and Step2 selects Top; graph and graphSelect carry the graph
     * name and the metric's string form.
     */
    private JSONObject getSettingsFor(String graph, PerformanceMetricsEnums graphMetric) {
        JSONObject settings = new JSONObject();
        // Unlike the data-center options, the object type comes from VmwareEsxServerObjectTypeEnum
        // and the selection is Top instead of Specific.
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareEsxServerObjectTypeEnum.VirtualMachines.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graph", graph);
        settings.put("graphSelect", graphMetric.toString());
        return settings;
    }
}
