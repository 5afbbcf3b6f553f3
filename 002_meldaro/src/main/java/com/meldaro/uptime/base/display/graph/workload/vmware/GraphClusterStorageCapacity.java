/*
 * Draws a single-series storage capacity graph for a cluster, labelled in GB. getSeriesLoaders
 * returns one cluster storage loader aimed at the current entity over the generator's start and
 * end times.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphClusterStorageCapacity extends BaseWorkloadGraphGenerator {
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getStorageCapacityLoader());
        return loaders;
    }
    
    private ReportQuery getStorageCapacityLoader() {
        // The loader is set up by hand with getCurrentEntity, getStart and getEnd rather than
        // through configureLoader.
        ReportQuery loader = new VmwareClusterStorageCapaciySeriesLoader();
        loader.setEntity(getCurrentEntity());
        loader.setStart(getStart());
        loader.setEnd(getEnd());        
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
        return "VMware Cluster Storage Capacity";
    }
}
