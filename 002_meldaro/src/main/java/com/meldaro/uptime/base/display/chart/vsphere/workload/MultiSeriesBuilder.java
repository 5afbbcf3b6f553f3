/*
 * Reads each row of a sample result set as one point in time and feeds every requested column into
 * its own Series, returned keyed by series name. Before any row is read, getSeriesBuilders pairs
 * each column name with a new Series and a SeriesDataPointAdder chosen from the table's column
 * metadata. Columns missing from the table are logged and skipped, so they are absent from the
 * map. The row loop then hands each row's sample_time and the row itself to every adder in turn.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import static com.meldaro.util.Tuples.first;

import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.util.Tuples;
import com.meldaro.util.Tuples.Tuple2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Create multiple series from the result. Each row is a point in time. The output will be a Map of name => Series. The
 * series name will be the column name.
 */
public class MultiSeriesBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, Map<String, Series>> {

    private static final Logger logger = LogManager.getLogger(MultiSeriesBuilder.class);

    /**
     * A read-only view of the caller's collection, not a copy. Its iteration order sets the order
     * in which series are built.
     */
    private final Collection<String> columnNames;

    public MultiSeriesBuilder(Collection<String> columnNames) {
        // Only null is rejected; an empty collection is accepted and yields an empty map.
        if (columnNames == null) {
            throw new IllegalArgumentException("Must provide column names");
        }
        this.columnNames = Collections.unmodifiableCollection(columnNames);
    }

    @Override
    public Map<String, Series> buildResult(ResultSet rs, TableMetaData<T> sampleDataTable) throws SQLException {
        // Builders are resolved once per call, not once per row.
        final List<Tuple2<Series, SeriesDataPointAdder>> seriesBuilders = getSeriesBuilders(sampleDataTable);

        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            for (Tuple2<Series, SeriesDataPointAdder> seriesBuilder : seriesBuilders) {
                seriesBuilder._2.add(seriesBuilder._1, sampleTime, rs);
            }
        }

        // Maps.uniqueIndex throws IllegalArgumentException if two series produce the same key, so
        // repeating a column name makes the call fail.
        return Maps.uniqueIndex(first(seriesBuilders), Series.ConvertToName);
    }

    private List<Tuple2<Series, SeriesDataPointAdder>> getSeriesBuilders(TableMetaData<T> sampleDataTable) {
        List<Tuple2<Series, SeriesDataPointAdder>> seriesBuilders = new ArrayList<Tuples.Tuple2<Series, SeriesDataPointAdder>>(columnNames.size());
        for (String columnName : columnNames) {
            // Passing null as the default stops Iterables.find from throwing
            // NoSuchElementException when no column matches.
            ColumnMetaData columnMetaData = Iterables.find(sampleDataTable.getColumns(), new ColumnMetaData.MatchColumnName(columnName), null);
            if (columnMetaData == null) {
                logger.debug("Could not find the column type for column " + columnName
                        + " of table "
                        + sampleDataTable.getTableName());
                continue;
            }
            Series series = new Series(columnName);
            SeriesDataPointAdder dataPointAdder = SeriesDataPointAdderFactory.get(columnMetaData);
            seriesBuilders.add(Tuples.t(series, dataPointAdder));
        }
        return seriesBuilders;
    }
}
