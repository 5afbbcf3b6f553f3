/*
 * Builds the ESX server CPU wait and ready time graph on the user-input descendants base. It
 * supplies a header, one unit label, a new loader on each call and metric lookup by name. It also
 * narrows the inherited series container so that summed "other" series are excluded, caps the
 * limit at 10 and turns off area drawing.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWaitReadyTimeMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerCpuWaitReadyTime extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Wait.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Cpu Wait & Ready Time";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerCpuWaitReadyTimeLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // valueOf needs an exact, case-sensitive constant name; any other string throws
        // IllegalArgumentException instead of returning null.
        return VmwareEsxServerCpuWaitReadyTimeMetricsEnum.valueOf(metricName);
    }

    @Override
    protected PerformanceMetricsSeriesContainer getContainer() {
        PerformanceMetricsSeriesContainer container = super.getContainer();
        container.excludeSummedOtherSeries();
        return container;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

    @Override
    protected boolean isAreaGraph() {
        return false;
    }
}
