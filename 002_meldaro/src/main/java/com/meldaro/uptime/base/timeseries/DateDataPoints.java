/*
 * Turns JDBC result-set rows into DateDataPoints and supplies a filter predicate for them.
 * sampleToDateDataPointFactory picks a column reader by the requested value class and wraps it in
 * a factory that reads the value column and sample_time from the current row. samplesIterator
 * walks a ResultSet with that factory, moving the cursor one row per point. The iterator never
 * closes the ResultSet it is given.
 */
package com.meldaro.uptime.base.timeseries;

import com.google.common.base.Predicate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Various useful methods for getting and transforming DateDataPoints.
 * 
 * 
 */
public class DateDataPoints {
    private interface YValueGetter<Y> {
        /**
         * Gets the Y value for the given sample.
         * 
         * @param rs
         *            The sample to get the value for.
         * @return The value of the sample.
         * @throws SQLException
         *             if a database access error occurs
         */
        public Y get(ResultSet rs) throws SQLException;
    }

    private static class DataPointFactory<Y> implements SampleToDateDataPointFactory<Y> {
        private final YValueGetter<Y> yValueGetter;

        public DataPointFactory(YValueGetter<Y> yValueGetter) {
            this.yValueGetter = yValueGetter;
        }

        /**
         * The value must be read before getNullable calls wasNull, because wasNull reports on the
         * column read most recently. For a SQL NULL in a Double column, getDouble returns 0.0 and
         * getNullable turns it into null. A NULL sample_time gives a null Timestamp, and the
         * DateDataPoint constructor then throws NullPointerException.
         */
        public DateDataPoint<Y> get(ResultSet rs) throws SQLException {
            Y value = getNullable(rs, yValueGetter.get(rs));
            Timestamp timestamp = rs.getTimestamp("sample_time");
            return new DateDataPoint<Y>(timestamp, value);
        }

    }

    /**
     * This is only meaningful straight after the column read that produced value.
     */
    private static <Y> Y getNullable(ResultSet rs, Y value) throws SQLException {
        if (rs.wasNull()) {
            return null;
        }
        return value;
    }

    /**
     * Matches on class identity, so only the six boxed or reference classes listed are handled.
     * The unchecked casts hold because each branch runs only when Y is that branch's class.
     */
    @SuppressWarnings("unchecked")
    public static <Y> SampleToDateDataPointFactory<Y> sampleToDateDataPointFactory(final Class<Y> columnTypeClass,
            final String columnName) {
        if (Double.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<Double>(new YValueGetter<Double>() {
                public Double get(ResultSet rs) throws SQLException {
                    return rs.getDouble(columnName);
                }
            });
        } else if (Long.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<Long>(new YValueGetter<Long>() {
                public Long get(ResultSet rs) throws SQLException {
                    return rs.getLong(columnName);
                }
            });
        } else if (Integer.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<Integer>(new YValueGetter<Integer>() {
                public Integer get(ResultSet rs) throws SQLException {
                    return rs.getInt(columnName);
                }
            });
        } else if (Date.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<Date>(new YValueGetter<Date>() {
                public Date get(ResultSet rs) throws SQLException {
                    return rs.getTimestamp(columnName);
                }
            });
        } else if (Boolean.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<Boolean>(new YValueGetter<Boolean>() {
                public Boolean get(ResultSet rs) throws SQLException {
                    return rs.getBoolean(columnName);
                }
            });
        } else if (String.class == columnTypeClass) {
            return (SampleToDateDataPointFactory<Y>) new DataPointFactory<String>(new YValueGetter<String>() {
                public String get(ResultSet rs) throws SQLException {
                    return rs.getString(columnName);
                }
            });
        } else {
            // Any other class, including primitive classes such as double.class, gives null.
            // samplesIterator would then fail with NullPointerException on its first next.
            return null;
        }
    }

    public static <Y> Iterator<DateDataPoint<Y>> samplesIterator(final ResultSet rs,
            final Class<Y> columnTypeClass, final String columnName) {
        final SampleToDateDataPointFactory<Y> factory = sampleToDateDataPointFactory(columnTypeClass, columnName);
        final Iterator<DateDataPoint<Y>> samplesIterator = new Iterator<DateDataPoint<Y>>() {
            // Records that hasNext has already moved the cursor. Repeated hasNext calls then do
            // not skip rows, and next does not move the cursor a second time.
            private boolean isAdvancedByHasNext = false;
            private boolean hasNext = false;

            // Example: hasNext, hasNext, next reads one row. The first call runs rs.next, the
            // second returns the cached answer, and next reads that row and clears the flag.
            public boolean hasNext() {
                try {
                    if (!isAdvancedByHasNext) {
                        isAdvancedByHasNext = true;
                        hasNext = rs.next();
                    }
                    return hasNext;
                } catch (SQLException e) {
                    // Iterator methods cannot throw checked exceptions, so SQLException is wrapped
                    // in an unchecked one.
                    throw new RuntimeException(e);
                }
            }

            public DateDataPoint<Y> next() {
                try {
                    // If hasNext has already advanced, next reads the current row. Otherwise it
                    // moves the cursor itself and throws NoSuchElementException when no row
                    // remains.
                    if (isAdvancedByHasNext || rs.next()) {
                        isAdvancedByHasNext = false;
                        return factory.get(rs);
                    } else {
                        throw new NoSuchElementException("");
                    }
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

        };
        return samplesIterator;
    }
    
    /**
     * Accepts points whose value is non-null and at least 0 as a double; for example, 0 passes,
     * while -1 and null are rejected. The null test comes first, so doubleValue is never called on
     * null.
     */
    public static final <Y extends Number> Predicate<DateDataPoint<Y>> yValueNotNullAndNotNegative() {
        return new Predicate<DateDataPoint<Y>>()
        {
            public boolean apply(DateDataPoint<Y> dataPoint) {
                return (dataPoint.getValue() != null && dataPoint.getValue().doubleValue() >= 0);
            }
        };
    }
}
