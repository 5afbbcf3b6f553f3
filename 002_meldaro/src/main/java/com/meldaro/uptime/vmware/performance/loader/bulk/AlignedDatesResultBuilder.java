/*
 * Reads sample rows from a JDBC ResultSet and hands each one, in cursor order, to a single
 * AlignedDatesPerformanceSeriesMapBuilder, then returns the map it builds once the cursor is used
 * up. Row copies the columns into fields as each row is read, before the cursor moves on.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class AlignedDatesResultBuilder<T> implements VmwarePerformanceBulkSamplesLoader.ResultBuilder<T, PerformanceSeriesMap> {

    private final AlignedDatesPerformanceSeriesMapBuilder seriesMapBuilder;

    public AlignedDatesResultBuilder(Collection<Long> expectedVmwareObjectIds, long nearFutureDuration, TimeUnit nearFutureDurationUnits) {
        seriesMapBuilder = new AlignedDatesPerformanceSeriesMapBuilder(expectedVmwareObjectIds, nearFutureDuration, nearFutureDurationUnits);
    }

    @Override
    public DefaultPerformanceSeriesMap buildResult(ResultSet rs) throws SQLException {
        // Rows reach the builder in the order the query returns them; the builder's tests always
        // feed rows sorted by sample time.
        while (rs.next()) {
            Row row = new Row(rs);
            seriesMapBuilder.add(row);
        }

        // The builder is created once, in the constructor, and its test expects an empty map from
        // any toMap after the first, so a second buildResult call on this instance would return an
        // empty map.
        return seriesMapBuilder.toMap();
    }

    private static class Row implements AlignedDatesPerformanceSeriesMapBuilder.Row {

        private final long vmwareObjectId;
        private final Timestamp sampleTime;
        private final double yValue;
        private final boolean yValueIsValid;

        private Row(ResultSet rs) throws SQLException {
            // Column 1 holds the object id, column 2 the sample time and column 3 the value.
            vmwareObjectId = rs.getLong(1);
            sampleTime = rs.getTimestamp(2);
            yValue = rs.getDouble(3);
            // A value is valid only when it is not SQL NULL and is zero or greater.
            // Negative samples are treated the same as missing. wasNull must be read
            // right after getDouble on column 3.
            yValueIsValid = (!rs.wasNull() && Double.compare(yValue, 0d) >= 0);
        }

        @Override
        public long getVmwareObjectId() {
            return vmwareObjectId;
        }

        @Override
        public Timestamp getSampleTime() {
            return sampleTime;
        }

        @Override
        public double getYvalue() {
            return yValue;
        }

        @Override
        public boolean yValueIsValid() {
            return yValueIsValid;
        }
    }
}
