/*
 * Graphs CPU workload for a Virtual Center's descendants, in the units of the UsageMHz metric. It
 * supplies the CPU workload loader and metric enum to the inherited step-driven flow and caps top
 * selections at 20. When the user chose a top selection, it also attaches a total CPU series after
 * the normal graph configuration.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterCpuWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVirtualCenterCpuWorkload extends GraphVirtualCenterDescendantsByUserInput {
    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareVirtualCenterCpuWorkloadMetricsEnum.UsageMHz.getUnits());
        return units;
    }
    
    @Override
    protected String getHeader() {
        return "VMware Virtual Center CPU Workload";
    }
    
    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareVirtualCenterCpuWorkloadLoader();
    }
    
    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // valueOf throws IllegalArgumentException for a name that is not a constant of the CPU
        // workload enum.
        return VmwareVirtualCenterCpuWorkloadMetricsEnum.valueOf(metricName);
    }
    
    @Override
    protected int getTopLimit() {
        return 20;
    }
    
    
   @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        // The inherited configuration runs first, and the total series is added on top of it.
        super.configureGraph(seriesToDisplay);
        if (isTopSelection()) {
            setCapacitySeries();
        }
    }
    
    private void setCapacitySeries() {
        VmwareObjectTotalCpuSeriesLoader loader = new VmwareObjectTotalCpuSeriesLoader();
        // The total loader gets the same configureLoader setup as the graph's other loaders.
        configureLoader(loader);
        @SuppressWarnings("unchecked")
        List<Series> result = loader.execute();
        // Only the first returned series becomes the total. An empty result would throw
        // IndexOutOfBoundsException.
        graphData.setTotalSeries(result.get(0));
    }
   
}
