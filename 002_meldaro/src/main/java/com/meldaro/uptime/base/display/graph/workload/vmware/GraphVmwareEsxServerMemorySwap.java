/*
 * Configures the ESX server memory swap graph on the user-input descendants base. It has two unit
 * labels, from the Swapped and SwapRate metrics, returns a new swap loader on each call, sets a
 * limit of 10 and looks up metrics by name.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemorySwapMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerMemorySwap extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerMemorySwapMetricsEnum.Swapped.getUnits());
        units.add(VmwareEsxServerMemorySwapMetricsEnum.SwapRate.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Memory Swap";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerMemorySwapLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // The name must equal a constant of the swap metrics enum exactly; otherwise valueOf
        // throws IllegalArgumentException.
        return VmwareEsxServerMemorySwapMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
