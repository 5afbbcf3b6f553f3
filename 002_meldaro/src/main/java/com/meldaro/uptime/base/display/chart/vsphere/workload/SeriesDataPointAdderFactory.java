/*
 * Chooses how a column's value goes into a Series based on its column type. LONG, INTEGER and
 * FLOAT get an adder that keeps the value as a Number and the time as a Timestamp. Every other
 * type gets an adder that adds string forms of both. Both adders read the value through the column
 * metadata from the current row.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SeriesDataPointAdderFactory {

    public static final SeriesDataPointAdder get(ColumnMetaData columnMetaData) {
        ColumnType type = columnMetaData.getType();
        // Any type not listed here, for example a text column, falls through to the string adder.
        if (type == ColumnType.LONG || type == ColumnType.INTEGER || type == ColumnType.FLOAT) {
            return new NumericAdder(columnMetaData);
        }

        return new NonNumericAdder(columnMetaData);
    }

    private static class NonNumericAdder implements SeriesDataPointAdder {

        private final ColumnMetaData columnMetaData;

        private NonNumericAdder(ColumnMetaData columnMetaData) {
            this.columnMetaData = columnMetaData;
        }

        @Override
        public void add(Series series, Timestamp sampleTime, ResultSet rs) throws SQLException {
            // Both time and value become strings here; a null column value adds no point.
            Object value = columnMetaData.getObject(rs);
            if (value == null) {
                return;
            }
            series.addDataPoint(sampleTime.toString(), value.toString());
        }
    }

    private static class NumericAdder implements SeriesDataPointAdder {

        private final ColumnMetaData columnMetaData;

        private NumericAdder(ColumnMetaData columnMetaData) {
            this.columnMetaData = columnMetaData;
        }

        @Override
        public void add(Series series, Timestamp sampleTime, ResultSet rs) throws SQLException {
            // The cast relies on getObject returning a Number for these three types; any other
            // object would throw ClassCastException.
            Number value = (Number) columnMetaData.getObject(rs);
            // Only values strictly below zero are dropped: -1 is skipped, while 0 is added.
            if (value == null || value.doubleValue() < 0) {
                // Discard all null and negative values in a sample.
                return;
            }

            series.addDataPoint(sampleTime, value);
        }
    }
}
