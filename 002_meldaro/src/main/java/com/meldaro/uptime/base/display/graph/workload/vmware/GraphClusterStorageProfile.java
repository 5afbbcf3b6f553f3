/*
 * Graphs how much storage a cluster uses on one datastore picked by the user. configureLoader is
 * overridden so the loader targets the first id in the graph select list, not the current entity.
 * One kilobyte formatter is handed to the loader and also supplies the unit label. Loaded series
 * are shown unfiltered.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and formats how much storage a cluster is using
 * for a specific datastore.
 */
public class GraphClusterStorageProfile extends BaseWorkloadGraphGenerator {
    /**
     * A single instance is shared by the loader and getUnits, so the converted values and the axis
     * label come from the same formatter.
     */
    private final SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
     
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getStorageProfileLoader());
        return loaders;
    }
    
    private ReportQuery getStorageProfileLoader() {
        VmwareClusterStorageProfileLoader loader = new VmwareClusterStorageProfileLoader();
        // This calls the override below, so the entity set here is the datastore id.
        configureLoader(loader);
        loader.setFormatter(formatter);
        return loader;
    }
    
    @Override
    protected void configureLoader(ReportQuery loader) {
        Long id = getDatastoreId();
        loader.setEntity(id);
        loader.setStart(getStart());
        loader.setEnd(getEnd());
    }
    
    private Long getDatastoreId() {
        List<String> id = getParameters().getGraphSelectList();
        // Only the first selection is used. An empty list throws IndexOutOfBoundsException, and a
        // non-numeric entry makes Long.valueOf throw NumberFormatException.
        String firstId = id.get(0);
        return Long.valueOf(firstId);
    }
    
    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(formatter.getNewUnit());
        return units;
    }

    @Override
    protected List<Series> getFilteredSeries(List<Series> series) {
        // Returns the loaded series unchanged, so none are dropped before display.
        return series;
    }

    @Override
    protected String getHeader() {
        return "VMware Cluster Profile";
    }
}
