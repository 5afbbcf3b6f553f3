package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMWare Basic Storage Profile.
 * 
 */
public class GraphVmwareBasicStorageProfile extends BaseWorkloadGraphGenerator {

    /**
     * The same formatter instance is given to the loader and also asked for the unit, so the axis
     * label always matches the scaled data.
     */
    private final SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getStorageProfileLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that can retrieve data for storage profile.
     * 
     * @return A configured loader that can retrieve data for storage profile.
     */
    private ReportQuery getStorageProfileLoader() {
        VmwareBasicStorageProfileLoader loader = new VmwareBasicStorageProfileLoader();
        configureLoader(loader);
        // The formatter is set after the base configuration so that the loader scales its values
        // through it.
        loader.setFormatter(formatter);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // The unit is read from the formatter, not fixed, so it follows whatever unit the
        // formatter converts into.
        units.add(formatter.getNewUnit());
        return units;
    }

    /**
     * This bypasses the base filtering so that every loaded storage series is shown.
     */
    @Override
    protected List<Series> getFilteredSeries(List<Series> series) {
        // don't filter series
        return series;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Storage Profile";
    }
}
