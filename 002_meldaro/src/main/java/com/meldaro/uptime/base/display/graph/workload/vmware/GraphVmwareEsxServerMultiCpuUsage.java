/*
 * Draws ESX server multi-CPU usage for each licensed host-system descendant through the
 * descendants base, labelled with the UsagePercent unit. It overrides getContainer so each loader
 * the base builds gets a container that excludes the summed "other" series. It also limits the
 * result to 10 and draws lines rather than areas.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMultiCpuUsageMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerMultiCpuUsage extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerMultiCpuUsageMetricsEnum.UsagePercent.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Multi Cpu Usage";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerMultiCpuUsageLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareEsxServerMultiCpuUsageMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

    @Override
    protected PerformanceMetricsSeriesContainer getContainer() {
        // The base calls getContainer once per descendant loader, so this exclusion is applied to
        // every container it hands out.
        PerformanceMetricsSeriesContainer container = super.getContainer();
        container.excludeSummedOtherSeries();
        return container;
    }

    @Override
    protected boolean isAreaGraph() {
        return false;
    }

}
