/*
 * Builds the Windows process-count graph from one series loader, a fixed header and a fixed pair
 * of units. The loader is a VmwareWindowsProcessesCountLoader that is set up only through the
 * inherited configureLoader.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsProcessesCount extends BaseWorkloadGraphGenerator {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        final List<ReportQuery> loaders = new ArrayList<>();
        loaders.add(getWindowsProcessCountLoader());
        return loaders;
    }

    private ReportQuery getWindowsProcessCountLoader() {
        // Held as a plain ReportQuery, and unlike the network-errors graph it is never given a
        // container.
        final ReportQuery loader = new VmwareWindowsProcessesCountLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected String getHeader() {
        return "VMware Windows Number of Processes";
    }

    @Override
    protected List<String> getUnits() {
        // Returns two entries: a string made of a single space, then "number".
        final ArrayList<String> units = new ArrayList<>();
        units.add(" ");
        units.add("number");
        return units;
    }
}
