package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMware Memory Profile.
 * 
 */
public class GraphVmwareBasicMemoryProfile extends BaseWorkloadGraphGenerator {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMemoriyProfileLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that can retrieve data for memory profile.
     * 
     * @return A configured loader that can retrieve data for memory profile.
     */
    private ReportQuery getMemoriyProfileLoader() {
        ReportQuery loader = new VmwareBasicMemoryProfileLoader();
        configureLoader(loader);
        return loader;
    }

    /**
     * Set up the graph data and configure rendering options for this workload graph.
     * 
     * @param seriesToDisplay The already-defaulted series to display on the graph.
     */
    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        // The base setup runs first so that the stacking set below is applied to graph data that
        // has already been initialised.
        super.configureGraph(seriesToDisplay);

        // The memory components are drawn as stacked areas, which means the top edge shows their
        // combined total in kB.
        graphData.setAsynchronousStackedArea();
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add("kB");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Memory Profile";
    }

}
