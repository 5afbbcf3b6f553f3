/*
 * Builds two preset quick graphs for disk I/O, both on the Disks object type with a step-two Top
 * selection. One ranks by TotalRWRate under the title "Top Disk Devices by I/O", and the other
 * ranks by TotalRWPerMin under "Top Disks by RW/min". These two metrics are the same pair that the
 * basic disk I/O configuration returns as defaults.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareBasicDiskIoQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopDiskDevicesByIo());
        quickGraphs.put(getTopDisksByRWPerMin());
        return quickGraphs;
    }

    private JSONObject getTopDiskDevicesByIo() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareBasicDiskIoObjectTypeEnum.Disks.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        // "graphSelect" stores the metric's toString as the preset's chosen metric; the process
        // workload presets use the same key.
        settings.put("graphSelect", VmwareDiskIoMetricsEnum.TotalRWRate.toString());

        JSONObject jsonElement = getJsonElement("Top Disk Devices by I/O", settings);
        return jsonElement;
    }

    private JSONObject getTopDisksByRWPerMin() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), VmwareBasicDiskIoObjectTypeEnum.Disks.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), CustomGraphingSelectionEnum.Top.toString());
        settings.put("graphSelect", VmwareDiskIoMetricsEnum.TotalRWPerMin.toString());

        JSONObject jsonElement = getJsonElement("Top Disks by RW/min", settings);
        return jsonElement;
    }

	@Override
	public String getName() {
		return "VMWARE_BASIC_DISK_IO_QUICK_GRAPHS_QUERY";
	}
}
