/*
 * Graphs ESX server network errors for each licensed host-system descendant through the
 * descendants base, with one unit label from the TotalDropped metric and a limit of 10. After the
 * inherited setup, it sets the base's no-errors message when isNoErrors finds the list non-empty
 * and every series has 0.0 as both its positive minimum and maximum.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkErrorsMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerNetworkErrors extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerNetworkErrorsMetricsEnum.TotalDropped.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Network Errors";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        // A new loader per call is needed because the base sets a different entity id on each one.
        return new VmwareEsxServerNetworkErrorsLoader();
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // Shows the no-errors message when every series has zero as its minimum and maximum
        // positive values.
        if (isNoErrors(seriesToDisplay)) graphData.setInfoMessage(getNoErrorsMessage());
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareEsxServerNetworkErrorsMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

}
