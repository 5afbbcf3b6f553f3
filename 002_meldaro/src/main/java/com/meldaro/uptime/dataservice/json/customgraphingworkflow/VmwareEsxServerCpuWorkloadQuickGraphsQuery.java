/*
 * Builds the preset CPU workload quick graphs for an ESX server. getQuickGraphsElementsObjects
 * collects three presets into a JSON array, in the order virtual machines, resource pools, then
 * vApps. Each helper fills a settings object with the step 1 object type, the Top selection for
 * step 2, and UsageMHz under "graphSelect". It then hands a title and those settings to the
 * inherited getJsonElement. The three presets differ only in object type and title.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum.Top;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step1;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step2;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadMetricsEnum.UsageMHz;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.ResourcePools;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.VirtualMachines;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.vApps;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerCpuWorkloadQuickGraphsQuery extends
		CustomGraphingWorkflowQuickGraphsQuery {

	@Override
	protected JSONArray getQuickGraphsElementsObjects() {
		// The order of the put calls below is the order the presets appear in the returned array.
		JSONArray quickGraphs = new JSONArray();
		quickGraphs.put(getTopVirtualMachinesByCpu());
		quickGraphs.put(getTopResourcePoolsByCpu());
		quickGraphs.put(getTopVAppsByCpu());
		return quickGraphs;
	}

	protected JSONObject getTopVirtualMachinesByCpu() {
		JSONObject settings = new JSONObject();
		// Step keys and values are enum toString results. With no override these are the constant
		// names, such as "Step1" and "VirtualMachines", so they must match what
		// VmwareEsxServerObjectTypeEnum.valueOf accepts.
		settings.put(Step1.toString(),
				VirtualMachines.toString());
		settings.put(Step2.toString(), Top.toString());
		settings.put("graphSelect",
				UsageMHz.toString());
		JSONObject jsonElement = getJsonElement(
				"Top Virtual Machines by CPU Usage", settings);
		return jsonElement;
	}

	protected JSONObject getTopResourcePoolsByCpu() {
		JSONObject settings = new JSONObject();
		settings.put(Step1.toString(),
				ResourcePools.toString());
		settings.put(Step2.toString(), Top.toString());
		settings.put("graphSelect",
				UsageMHz.toString());
		JSONObject jsonElement = getJsonElement(
				"Top Resource Pools by CPU Usage", settings);
		return jsonElement;
	}

	protected JSONObject getTopVAppsByCpu() {
		JSONObject settings = new JSONObject();
		settings.put(Step1.toString(),
				vApps.toString());
		settings.put(Step2.toString(), Top.toString());
		settings.put("graphSelect",
				UsageMHz.toString());
		JSONObject jsonElement = getJsonElement("Top vApps by CPU Usage",
				settings);
		return jsonElement;
	}

	@Override
	public String getName() {
		// Fixed identifier for this query. Keep it distinct from the other query names.
		return "VMWARE_ESX_SERVER_CPU_WORKLOAD_QUICK_GRAPHS_QUERY";
	}

}
