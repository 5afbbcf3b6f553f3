/*
 * Builds the two preset disk I/O quick graphs. Each builder puts the step 1 object type, the Top
 * selection and a metric name into a settings object. It passes that object and a title to the
 * inherited getJsonElement. getQuickGraphsElementsObjects returns the two elements in a JSON
 * array, I/O rate first and RW/min second. Both metrics are among the defaults that
 * VmwareEsxServerDiskIoConfiguration preselects.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum.Top;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step1;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step2;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskObjectTypeEnum.Disks;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerDiskIoQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        // Both presets use the Disks object type and differ only in the metric graphed.
        quickGraphs.put(getDiskDevicesByIo());
        quickGraphs.put(getDiskDevicesByRW());
        return quickGraphs;
    }

    protected JSONObject getDiskDevicesByIo() {
        JSONObject settings = new JSONObject();
        // Step 1 uses Disks, the object type the disk I/O configuration lists.
        settings.put(Step1.toString(), Disks.toString());
        settings.put(Step2.toString(), Top.toString());
        // TotalRWRate is one of the two defaults in the disk I/O configuration. The preset
        // therefore graphs a metric that configuration offers.
        settings.put("graphSelect", VmwareDiskIoMetricsEnum.TotalRWRate.toString());
        JSONObject jsonElement = getJsonElement("Top Disk Devices by I/O", settings);
        return jsonElement;
    }

    protected JSONObject getDiskDevicesByRW() {
        JSONObject settings = new JSONObject();
        settings.put(Step1.toString(), Disks.toString());
        settings.put(Step2.toString(), Top.toString());
        // Same settings as the I/O preset except for the metric. TotalRWPerMin is the other
        // configured default.
        settings.put("graphSelect", VmwareDiskIoMetricsEnum.TotalRWPerMin.toString());
        JSONObject jsonElement = getJsonElement("Top Disks by RW/min", settings);
        return jsonElement;
    }

    @Override
    public String getName() {
        return "VMWARE_ESX_SERVER_DISK_IO_QUICK_GRAPHS_QUERY";
    }
}
