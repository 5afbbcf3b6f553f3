/*
 * Builds the three preset disk workload quick graphs. They cover virtual machines, resource pools
 * and vApps, in that array order. Each builder puts the object type for step 1, the Top selection
 * for step 2, and VmwareDiskWorkloadMetricsEnum.Usage under "graphSelect" into a settings object.
 * It passes those settings and a title to the inherited getJsonElement. These object types come
 * from VmwareEsxServerObjectTypeEnum, the same enum the disk workload configuration offers at step
 * 1.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum.Top;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step1;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingStepsEnum.Step2;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.ResourcePools;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.VirtualMachines;
import static com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum.vApps;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmwareEsxServerDiskWorkloadQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {

	@Override
	protected JSONArray getQuickGraphsElementsObjects() {
		JSONArray quickGraphs = new JSONArray();
		quickGraphs.put(getTopVirtualMachinesByUsage());
		quickGraphs.put(getTopResourcePoolsByUsage());
		quickGraphs.put(getTopVAppsByUsage());
		return quickGraphs;
	}

	protected JSONObject getTopVirtualMachinesByUsage() {
		JSONObject settings = new JSONObject();
		settings.put(Step1.toString(), VirtualMachines.toString());
		settings.put(Step2.toString(), Top.toString());
		// The configuration preselects every workload metric, so Usage is always among the
		// defaults.
		settings.put("graphSelect",
				VmwareDiskWorkloadMetricsEnum.Usage.toString());
		JSONObject jsonElement = getJsonElement(
				"Top Virtual Machines by Usage", settings);
		return jsonElement;
	}

	protected JSONObject getTopResourcePoolsByUsage() {
		JSONObject settings = new JSONObject();
		settings.put(Step1.toString(),
				ResourcePools.toString());
		settings.put(Step2.toString(), Top.toString());
		settings.put("graphSelect",
				VmwareDiskWorkloadMetricsEnum.Usage.toString());
		JSONObject jsonElement = getJsonElement("Top Resource Pools by Usage",
				settings);
		return jsonElement;
	}

	protected JSONObject getTopVAppsByUsage() {
		JSONObject settings = new JSONObject();
		// The step 1 value is the constant name "vApps", so its lowercase start must match the
		// enum constant exactly.
		settings.put(Step1.toString(),
				vApps.toString());
		settings.put(Step2.toString(), Top.toString());
		settings.put("graphSelect",
				VmwareDiskWorkloadMetricsEnum.Usage.toString());
		JSONObject jsonElement = getJsonElement("Top vApps by Usage",
				settings);
		return jsonElement;
	}

	@Override
	public String getName() {
		return "VMWARE_ESX_SERVER_DISK_WORKLOAD_QUICK_GRAPHS_QUERY";
	}

}
