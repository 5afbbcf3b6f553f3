/*
 * Reads one column of the sample rows as Double points and lazily drops null and negative values.
 * What remains is wrapped in a DateGraphingSeries, with each point at its original sample time.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterators;
import com.meldaro.uptime.base.display.DateGraphingSeries;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateDataPoints;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * GraphingSeriesBuilder that does not perform any resampling.
 */
public class SimpleDateGraphingSeriesBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, DateGraphingSeries> {

    private final String columnName;

    public SimpleDateGraphingSeriesBuilder(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public DateGraphingSeries buildResult(ResultSet rs, TableMetaData<T> sampleDataTable) throws SQLException {
        Iterator<DateDataPoint<Double>> iterator = DateDataPoints.samplesIterator(rs, Double.class, columnName);
        iterator = Iterators.filter(iterator, DateDataPoints.yValueNotNullAndNotNegative());
        // hasNext consumes rows until it finds a valid point. If none exists, an explicit empty
        // sorted set is used to build the series.
        if (!iterator.hasNext()) {
            return new DateGraphingSeries(new DateTimeSeries<Double>(ImmutableSortedSet.<DateDataPoint<Double>>of()));
        }

        DateTimeSeries<Double> timeSeries = new DateTimeSeries<Double>(iterator);
        return new DateGraphingSeries(timeSeries);
    }

}
