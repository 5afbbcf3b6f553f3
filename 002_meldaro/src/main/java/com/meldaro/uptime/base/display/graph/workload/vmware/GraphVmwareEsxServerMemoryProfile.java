/*
 * Sets up the ESX server memory profile graph on the host-system base, taking its one unit from
 * the SharedCommon metric and using a BaseWorkloadGraphingLoader subclass as its loader. After the
 * inherited graph setup it switches the graph data to asynchronous stacked-area display.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemoryProfileMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerMemoryProfile extends GraphVmwareEsxServerByHostSystem {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerMemoryProfileMetricsEnum.SharedCommon.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Memory Profile";
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // Called after super, so this display mode is applied last.
        graphData.setAsynchronousStackedArea();
    }

    @Override
    protected BaseWorkloadGraphingLoader getLoader() {
        return new VmwareEsxServerMemoryProfileLoader();
    }
}
