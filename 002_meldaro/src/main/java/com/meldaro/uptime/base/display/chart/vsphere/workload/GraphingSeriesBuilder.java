/*
 * Turns the rows of a sample query into a DateGraphingSeries for one column read as Double. It
 * drops null and negative values, then resamples what remains onto five-minute steps between start
 * and end. The filter runs lazily over the ResultSet, so the emptiness check pulls rows until it
 * finds a valid point or runs out of rows.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterators;
import com.meldaro.uptime.base.display.DateGraphingSeries;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateDataPoints;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;
import com.meldaro.uptime.base.timeseries.resamplers.Resamplers;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class GraphingSeriesBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, DateGraphingSeries> {

    private final String columnName;
    private final Date start;
    private final Date end;

    public GraphingSeriesBuilder(String columnName, Date start, Date end) {
        this.columnName = columnName;
        this.start = start;
        this.end = end;
    }

    @Override
    public DateGraphingSeries buildResult(ResultSet rs, TableMetaData<T> sampleDataTable) throws SQLException {
        Iterator<DateDataPoint<Double>> iterator = DateDataPoints.samplesIterator(rs, Double.class, columnName);
        iterator = Iterators.filter(iterator, DateDataPoints.yValueNotNullAndNotNegative());
        // The empty series is returned before resampling, so a window with no valid samples yields
        // no points at all.
        if (!iterator.hasNext()) {
            return new DateGraphingSeries(new DateTimeSeries<Double>(ImmutableSortedSet.<DateDataPoint<Double>>of()));
        }
        // Resampling runs after filtering, so null and negative readings never take part in it.
        iterator = Resamplers.resampleLegacy(iterator, start, end, 5, TimeUnit.MINUTES, 0D);

        DateTimeSeries<Double> timeSeries = new DateTimeSeries<Double>(iterator);
        return new DateGraphingSeries(timeSeries);
    }

}
