/*
 * Graphs power states for a Virtual Center's descendants. It supplies the power state loader and
 * metric enum to the inherited step-driven descendant selection, caps top selections at 20, and
 * labels the graph with the VmPoweredOn metric's units.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwarePowerStatesMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVirtualCenterPowerStates extends GraphVirtualCenterDescendantsByUserInput {

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareVirtualCenterPowerStateLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // A name that is not a constant of the power states enum makes valueOf throw
        // IllegalArgumentException.
        return VmwarePowerStatesMetricsEnum.valueOf(metricName);
    }
    
    @Override
    protected int getTopLimit() {
        return 20;
    }
    
    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // The one unit taken from VmPoweredOn labels every series in the graph.
        units.add(VmwarePowerStatesMetricsEnum.VmPoweredOn.getUnits());
        return units;
    }
    
    @Override
    protected String getHeader() {
        return "VMware Virtual Center Power States";
    }

}
