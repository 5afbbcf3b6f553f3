/*
 * Draws a single-series Virtual Center storage capacity graph, labelled in GB. Its one loader is
 * set up through the generator's shared configureLoader.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVirtualCenterStorageCapacity extends BaseWorkloadGraphGenerator {
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getStorageCapacityLoader());
        return loaders;
    }

    private ReportQuery getStorageCapacityLoader() {
        ReportQuery loader = new VmwareVirtualCenterStorageCapacityLoader();
        // configureLoader sets the loader up in the same way as the generator's other loaders.
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // This is a fixed label only; no value is converted to GB here.
        units.add("GB");
        return units;
    }

    @Override
    protected String getHeader() {
        return "Virtual Center Storage Capacity";
    }
}
