/*
 * Graphs power consumption for a Virtual Center's descendants. It plugs the power consumption
 * loader and metric enum into the inherited step-driven descendant selection, caps top selections
 * at 20, and labels the graph with the UsageWatts metric's units.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterPowerConsumptionMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVirtualCenterPowerConsumption extends GraphVirtualCenterDescendantsByUserInput {

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareVirtualCenterPowerConsumptionLoader();
    }
    
    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // A name that is not a constant of the power consumption enum makes valueOf throw
        // IllegalArgumentException.
        return VmwareVirtualCenterPowerConsumptionMetricsEnum.valueOf(metricName);
    }
    
    @Override
    protected int getTopLimit() {
        return 20;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // The one unit taken from UsageWatts labels every series in the graph.
        units.add(VmwareVirtualCenterPowerConsumptionMetricsEnum.UsageWatts.getUnits());
        return units;
    }
    
    @Override
    protected String getHeader() {
        return "VMware Virtual Center Power Consumption";
    }

}
