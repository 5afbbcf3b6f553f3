/*
 * Builds the single preset disk latency quick graph. getDiskDevicesByIo sets the Disks object type
 * for step 1, the Top selection for step 2, and DeviceLatency as the graphed metric.
 * getQuickGraphsElementsObjects wraps that one element in a JSON array.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum.Top;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step1;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step2;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskObjectTypeEnum.Disks;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerDiskLatencyQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

	@Override
	protected JSONArray getQuickGraphsElementsObjects() {
		JSONArray quickGraphs = new JSONArray();
		quickGraphs.put(getDiskDevicesByIo());
		return quickGraphs;
	}

	protected JSONObject getDiskDevicesByIo() {
		JSONObject settings = new JSONObject();
		settings.put(Step1.toString(), Disks.toString());
		settings.put(Step2.toString(), Top.toString());
		// DeviceLatency is one of the four defaults in the disk latency configuration. Despite the
		// method name, this preset graphs latency, not I/O.
		settings.put("graphSelect", VmwareEsxServerDiskLatencyMetricsEnum.DeviceLatency.toString());
		JSONObject jsonElement = getJsonElement("Top Disk Devices by Latency",
				settings);
		return jsonElement;
	}

	@Override
	public String getName() {
		return "VMWARE_ESX_SERVER_DISK_LATENCY_QUICK_GRAPHS_QUERY";
	}
}
