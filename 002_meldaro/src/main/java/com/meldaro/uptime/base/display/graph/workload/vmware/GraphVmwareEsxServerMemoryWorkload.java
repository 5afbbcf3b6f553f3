/*
 * Produces the ESX server memory workload graph on the user-input descendants base, with units
 * from the Usage and Active metrics and a limit of 10. After the inherited graph setup it loads
 * total memory with its own loader, configured through configureLoader like the graph's others. It
 * then sets the first series of that result as the graph's total line.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareMemoryWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerMemoryWorkload extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareMemoryWorkloadMetricsEnum.Usage.getUnits());
        units.add(VmwareMemoryWorkloadMetricsEnum.Active.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Memory Workload";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareMemoryWorkloadLoader();
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        setCapacitySeries();
    }

    /**
     * Uses element 0 of the result only; an empty result throws IndexOutOfBoundsException, and any
     * later series are dropped.
     */
    private void setCapacitySeries() {
        VmwareObjectTotalMemorySeriesLoader loader = new VmwareObjectTotalMemorySeriesLoader();
        configureLoader(loader);
        List<Series> result = loader.execute();
        graphData.setTotalSeries(result.get(0));
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareMemoryWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
