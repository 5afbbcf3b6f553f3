/*
 * Produces the ESX server CPU workload graph from per-descendant series chosen by user input,
 * labelled with the UsageMHz unit and limited to 10. After the inherited graph setup, it runs a
 * separate total-CPU loader, configured through the same configureLoader call as the graph's own
 * loaders, and installs that loader's first series as the graph's total line.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerCpuWorkload extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerCpuWorkloadMetricsEnum.UsageMHz.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server CPU Workload";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerCpuWorkloadLoader();
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        setCapacitySeries();
    }

    /**
     * Only element 0 of the loader's result becomes the total series; an empty result throws
     * IndexOutOfBoundsException and any extra series are ignored.
     */
    private void setCapacitySeries() {
        VmwareObjectTotalCpuSeriesLoader loader = new VmwareObjectTotalCpuSeriesLoader();
        configureLoader(loader);
        List<Series> result = loader.execute();
        graphData.setTotalSeries(result.get(0));
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareEsxServerCpuWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
