/*
 * Base for loaders that turn VMware performance samples into chart series. load stores the session
 * and calls the subclass's populateSeries, which calls getSeriesList once per table. Each call
 * builds a samples loader for the set object id and date range, with a series-list builder over
 * the requested columns. It returns a map of series that subclasses read by column name. The
 * object id and range must be set before load runs.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.vsphere.workload.VmwarePerformanceSeriesListBuilder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class VmwarePerformanceSeriesLoader extends Loader<List<Series>> {
    private Long vmwareObjectId;
    private Date start;
    private Date end;
    private Session session;

    protected abstract void populateSeries(List<Series> series);

    @Override
    public List<Series> load(Session session) {
        // Kept in a field because populateSeries takes no session; getSeries reads it, so
        // getSeriesList works only inside load.
        this.session = session;
        // A new list for each load, which subclasses append to.
        List<Series> series = new ArrayList<Series>();
        populateSeries(series);
        return series;
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public void setRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    protected <T extends VmwarePerformanceSampleChild> Map<String, Series> getSeriesList(TableMetaData<T> tableMetaData, Collection<String> columnNames) {
        return getSeries(tableMetaData, new VmwarePerformanceSeriesListBuilder<>(columnNames));
    }
    private <T extends VmwarePerformanceSampleChild> Map<String, Series> getSeries(TableMetaData<T> tableMetaData, VmwarePerformanceSeriesListBuilder builder) {
        VmwarePerformanceSamplesChildLoader<T, Map<String, Series>> loader = new VmwarePerformanceSamplesChildLoader<T, Map<String, Series>>(tableMetaData, builder);
        loader.setVmwareObjectId(vmwareObjectId);
        // A new selector is built from the same start and end on every query, so all tables read
        // in one load cover the same range.
        loader.setTimeSelector(new RangeSelector(start, end));
        return loader.execute(session);
    }
}
