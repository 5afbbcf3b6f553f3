/*
 * Plugs memory workload into the virtual-center descendants graph, with a top limit of 20 and the
 * unit of the Consumed metric. When the top selection is active, configureGraph also runs a
 * total-memory loader after the base configuration. It then attaches that loader's first series to
 * the graph as the total series.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareMemoryWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareVirtualCenterMemoryWorkload extends GraphVirtualCenterDescendantsByUserInput {

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareMemoryWorkloadLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareMemoryWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 20;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<>();
        units.add(VmwareMemoryWorkloadMetricsEnum.Consumed.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Virtual Center Memory Workload";
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // Only the top selection gets a capacity series; every other selection keeps just the base
        // configuration.
        if(isTopSelection()) {
            setCapacitySeries();
        }
    }

    private void setCapacitySeries() {
        VmwareObjectTotalMemorySeriesLoader loader = new VmwareObjectTotalMemorySeriesLoader();
        configureLoader(loader);
        // result.get(0) throws IndexOutOfBoundsException if the loader returns no series, and any
        // series after the first is ignored.
        List<Series> result = loader.execute();
        graphData.setTotalSeries(result.get(0));
    }
}
