/*
 * Configures a power consumption graph for VMware ESX servers on top of the host-system graph base
 * class. It supplies the title, a single unit taken from the Watts metric, and a new power
 * consumption loader for the base class to run.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerPowerConsumptionMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerPowerConsumption extends GraphVmwareEsxServerByHostSystem {

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		units.add(VmwareEsxServerPowerConsumptionMetricsEnum.Watts.getUnits());
		
		return units;
	}

	@Override
	protected String getHeader() {
		return "VMware ESX Server Power Consumption";
	}

	@Override
	protected BaseWorkloadGraphingLoader getLoader() {
		return new VmwareEsxServerPowerConsumptionLoader();
	}
}
