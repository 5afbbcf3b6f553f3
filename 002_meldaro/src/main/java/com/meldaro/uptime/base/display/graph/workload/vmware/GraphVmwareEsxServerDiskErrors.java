/*
 * Graphs ESX server disk errors for each visible host-system descendant, with one loader per
 * licensed descendant built by the shared descendants base. After the inherited configuration has
 * run, it checks the displayed series. If none of them has a positive value, it attaches a
 * no-errors information message to the graph.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskErrorsMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerDiskErrors extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        // Two unit labels are returned: a single space first, then the BusResets metric's unit.
        ArrayList<String> units = new ArrayList<String>();
        units.add(" ");
        units.add(VmwareDiskErrorsMetricsEnum.BusResets.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Disk Errors";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerDiskErrorsLoader();
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // The message is set only when every series is zero at both extremes.
        if (isNoErrors(seriesToDisplay)) graphData.setInfoMessage(getNoErrorsMessage());
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareDiskErrorsMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
