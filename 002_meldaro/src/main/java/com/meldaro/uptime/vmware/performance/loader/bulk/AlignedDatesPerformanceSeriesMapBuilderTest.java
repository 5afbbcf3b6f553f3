/*
 * Checks that AlignedDatesPerformanceSeriesMapBuilder turns time-sorted sample rows for several
 * object ids into one series per id, where every series has the same set of dates. Each test
 * builds rows with RowBuilder, sorts them by sample time and runs them through
 * buildPerformanceMap. It then compares the map's size, its date alignment and each series against
 * a ListMultimap from the matching generate...Expected method. All times are whole seconds after
 * baseTimeMillis, and rows and expected points both get their times from the same timestamp
 * helper, so they compare exactly. The cases cover normal data, an absent id, an invalid point, an
 * all-invalid id, a gap in one series, a gap in all series, no rows, and reuse after toMap.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class AlignedDatesPerformanceSeriesMapBuilderTest {

    /**
     * Ids handed to every builder the tests create; 100, 10 and 50 also key the series each test
     * checks. JUnit 4 makes a new test instance for each test method, so setUp fills a fresh list
     * each time rather than growing one list.
     */
    private final Collection<Long> expectedVmwareObjectIds = Lists.newArrayList();
    /**
     * Start instant in epoch milliseconds; every row time and expected time is an offset in
     * seconds from it.
     */
    private long baseTimeMillis;

    @Before
    public void setUp() throws Exception {
        expectedVmwareObjectIds.add(100L);
        expectedVmwareObjectIds.add(10L);
        expectedVmwareObjectIds.add(50L);

        Calendar cal = Calendar.getInstance();
        // Calendar.set leaves the millisecond field as getInstance found it, so baseTimeMillis can
        // carry a stray sub-second part; timestamp() drops that part later with setNanos(0).
        cal.set(2012, 0, 24, 0 + 12, 0, 0);
        baseTimeMillis = cal.getTimeInMillis();
    }

    @Test
    public void testCallingToMapInvalidatesTheBuilder() {
        // Same ids and five-minute span as buildPerformanceMap, but built here so that one builder
        // can be fed twice.
        AlignedDatesPerformanceSeriesMapBuilder builder = new AlignedDatesPerformanceSeriesMapBuilder(expectedVmwareObjectIds, 5, TimeUnit.MINUTES);
        List<Row> rows = generateSimpleRows();
        // First pass fills the builder; the map from the toMap call that follows is discarded,
        // since only the call itself matters.
        for (Row row : rows) {
            builder.add(row);
        }
        // build it the first time, this should invalidate the object
        builder.toMap();
        // now add all the rows again!
        for (Row row : rows) {
            // The same rows again; the test expects the builder to ignore them after its first
            // toMap, so the second map must be empty rather than a copy of the first.
            builder.add(row);
        }
        // and again build the map
        DefaultPerformanceSeriesMap second = builder.toMap();
        // check that the map is empty
        Assert.assertTrue(second.isEmpty());
    }

    @Test
    public void testSimple() {
        // Each id has readings at its own offsets (series 10 at +3, +13, +33 and +720), yet the
        // expected result gives all three ids points at exactly +0, +360 and +720.
        List<Row> rows = generateSimpleRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // All three expected ids have valid rows, so all three must appear.
        Assert.assertEquals(3, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateSimpleExpected();

        // Series 100 shows the shift: its +0 point is expected to hold 20.0, the row sampled at
        // +10, while its +360 point holds 10.0 from the row at +360.
        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(10L), performanceSeriesMap.get(10L));
        assertTimeSeriesEqual(expected.get(50L), performanceSeriesMap.get(50L));
    }

    /**
     * Feeds rows to a new builder in list order and returns its single toMap result; callers pass
     * rows already sorted by sample time.
     */
    private DefaultPerformanceSeriesMap buildPerformanceMap(List<Row> rows) {
        // Every test uses a near-future span of five minutes, which is 300 seconds on the tests'
        // clock.
        AlignedDatesPerformanceSeriesMapBuilder builder = new AlignedDatesPerformanceSeriesMapBuilder(expectedVmwareObjectIds, 5, TimeUnit.MINUTES);

        for (Row row : rows) {
            builder.add(row);
        }

        DefaultPerformanceSeriesMap performanceSeriesMap = builder.toMap();
        return performanceSeriesMap;
    }

    @Test
    public void testMissingSeries() {
        List<Row> rows = generateMissingSeriesRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // Id 50 is among the expected ids but has no rows, and the test expects it to be left out
        // of the map rather than kept as an empty series, so only ids 100 and 10 are compared.
        Assert.assertEquals(2, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateMissingExpected();

        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(10L), performanceSeriesMap.get(10L));
    }

    @Test
    public void testInvalidData() {
        List<Row> rows = generateInvalidDataRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // Series 100 has one invalid row at +360 and series 10 ends at +723 instead of +720, yet
        // all three ids must still appear.
        Assert.assertEquals(3, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateInvalidDataExpected();

        // The invalid -10.0 at +360 is expected to be replaced by 15.0, the last valid value of
        // series 100 before it, sampled at +30.
        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(10L), performanceSeriesMap.get(10L));
        assertTimeSeriesEqual(expected.get(50L), performanceSeriesMap.get(50L));
    }

    @Test
    public void testInvalidSeries() {
        List<Row> rows = generateInvalidSeriesRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // Every row of id 10 is invalid, and the test expects that id to drop out entirely, giving
        // size 2 even though 10 is among the expected ids.
        Assert.assertEquals(2, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateInvalidSeriesExpected();

        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(50L), performanceSeriesMap.get(50L));
    }

    @Test
    public void testMissingInterval() {
        List<Row> rows = generateMissingIntervalRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // Series 100 has rows only at +0 and +1025, yet it is expected to get points at +360 and
        // +720 that carry its earlier value 10.0, so that it lines up with the dates of the other
        // ids.
        Assert.assertEquals(3, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateMissingIntervalExpected();

        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(10L), performanceSeriesMap.get(10L));
        assertTimeSeriesEqual(expected.get(50L), performanceSeriesMap.get(50L));
    }

    @Test
    public void testMissingIntervalInAllSeries() {
        List<Row> rows = generateMissingIntervalInAllSeriesRows();
        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // Every series jumps from about +30 to about +1200; the expected dates are +0, +300 and
        // +1200, and 300 seconds equals the five-minute span given to the builder.
        Assert.assertEquals(3, performanceSeriesMap.size());
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());

        ListMultimap<Long, DateDataPoint<Double>> expected = generateMissingIntervalInAllSeriesExpected();

        assertTimeSeriesEqual(expected.get(100L), performanceSeriesMap.get(100L));
        assertTimeSeriesEqual(expected.get(10L), performanceSeriesMap.get(10L));
        assertTimeSeriesEqual(expected.get(50L), performanceSeriesMap.get(50L));
    }

    @Test
    public void testEmptyResultSet() {
        List<Row> rows = Lists.newArrayList();

        DefaultPerformanceSeriesMap performanceSeriesMap = buildPerformanceMap(rows);

        // With no rows at all the map is empty.
        Assert.assertEquals(0, performanceSeriesMap.size());
        // Alignment is still Aligned, which is also the value DefaultPerformanceSeriesMap starts
        // with.
        Assert.assertEquals(PerformanceSeriesMap.DateAlignment.Aligned, performanceSeriesMap.getDateAlignment());
    }

    /**
     * Generates a list of rows used for the test testSimple. All such rows in the list are sorted
     * by sampleTime.
     *
     * The expected results for these rows are in generateSimpleExpected().
     */
    private List<Row> generateSimpleRows() {
        // One builder serves the whole list: its id and valid settings carry over from row to row
        // until changed, and each build() copies the current fields into a new immutable Row.
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        // Offsets +0, +10 and +30 fall within the first five minutes; +360 and +720 are six and
        // twelve minutes in.
        rows.add(row.dataPoint(+0, 10.0).build());
        rows.add(row.dataPoint(+10, 20.0).build());
        rows.add(row.dataPoint(+30, 15.0).build());
        rows.add(row.dataPoint(+360, 10.0).build());
        rows.add(row.dataPoint(720, 100.0).build());

        // series two
        row.id(10).valid(true);
        // Series 10 is sampled three seconds after the others and has no row near +360.
        rows.add(row.dataPoint(3, 11.0).build());
        rows.add(row.dataPoint(13, 21.0).build());
        rows.add(row.dataPoint(33, 16.0).build());
        rows.add(row.dataPoint(720, 101.0).build());

        // series three
        row.id(50).valid(true);
        rows.add(row.dataPoint(0, 100.0).build());
        rows.add(row.dataPoint(10, 200.0).build());
        rows.add(row.dataPoint(30, 150.0).build());
        rows.add(row.dataPoint(360, 100.0).build());
        rows.add(row.dataPoint(720, 1000.0).build());

        // Rows are sorted by sample time only; Collections.sort is stable, so rows at the same
        // second, such as +720 for all three ids, keep the order 100, 10, 50 in which they were
        // added.
        Collections.sort(rows, new RowComparator());

        return rows;
    }

    /**
     * Expected series for generateSimpleRows, keyed by id and in date order, because
     * assertTimeSeriesEqual compares them point by point.
     */
    private ListMultimap<Long, DateDataPoint<Double>> generateSimpleExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        map.put(100L, dataPoint(+0, 20.0));
        // The int 10 widens to 10.0, matching the Double values the series holds.
        map.put(100L, dataPoint(+360, 10));
        map.put(100L, dataPoint(+720, 100.0));

        map.put(10L, dataPoint(+0, 21.0));
        map.put(10L, dataPoint(+360, 16.0));
        map.put(10L, dataPoint(+720, 101.0));

        map.put(50L, dataPoint(+0, 200.0));
        map.put(50L, dataPoint(+360, 100.0));
        map.put(50L, dataPoint(+720, 1000.0));

        return map;
    }

    /**
     * Generates a list of rows used for the test testMissingSeries. All such rows in the list are
     * sorted by sampleTime.
     *
     * The expected results for these rows are in generateMissingExpected().
     */
    private List<Row> generateMissingSeriesRows() {
        // Same rows as generateSimpleRows except that no row is added for id 50.
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        rows.add(row.dataPoint(0, 10.0).build());
        rows.add(row.dataPoint(+10, 20.0).build());
        rows.add(row.dataPoint(+30, 15.0).build());
        rows.add(row.dataPoint(360, 10.0).build());
        rows.add(row.dataPoint(720, 100.0).build());

        // series two
        row.id(10).valid(true);
        rows.add(row.dataPoint(3, 11.0).build());
        rows.add(row.dataPoint(13, 21.0).build());
        rows.add(row.dataPoint(33, 16.0).build());
        rows.add(row.dataPoint(720, 101.0).build());

        // series three is missing

        Collections.sort(rows, new RowComparator());

        return rows;
    }

    private ListMultimap<Long, DateDataPoint<Double>> generateMissingExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        map.put(100L, dataPoint(+0, 20.0));
        map.put(100L, dataPoint(+360, 10));
        map.put(100L, dataPoint(+720, 100.0));

        map.put(10L, dataPoint(+0, 21.0));
        map.put(10L, dataPoint(+360, 16.0));
        map.put(10L, dataPoint(+720, 101.0));

        return map;
    }

    /**
     * Generates a list of rows used for the test testInvalidData. All such rows in the list are 
     * sorted by sampleTime.
     *
     * The expected results for these rows are in generateInvalidDataExpected().
     */
    private List<Row> generateInvalidDataRows() {
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        rows.add(row.dataPoint(0, 10.0).build());
        rows.add(row.dataPoint(+10, 20.0).build());
        rows.add(row.dataPoint(+30, 15.0).build());
        // A negative value flagged invalid, the same kind of sample AlignedDatesResultBuilder
        // marks invalid when it reads negatives from the database.
        rows.add(row.dataPoint(+360, -10.0).valid(false).build());
        // valid(false) stays on the builder, so it is set back to true here; without this the +720
        // row of series 100 would also be invalid.
        rows.add(row.dataPoint(720, 100.0).valid(true).build());

        // series two
        row.id(10).valid(true);
        rows.add(row.dataPoint(3, 11.0).build());
        rows.add(row.dataPoint(13, 21.0).build());
        rows.add(row.dataPoint(33, 16.0).build());
        // +723 instead of +720, so the +720 point of series 10 is expected to come from a row
        // three seconds later.
        rows.add(row.dataPoint(723, 101.0).build());

        // series three
        row.id(50).valid(true);
        rows.add(row.dataPoint(0, 100.0).build());
        rows.add(row.dataPoint(10, 200.0).build());
        rows.add(row.dataPoint(30, 150.0).build());
        rows.add(row.dataPoint(360, 100.0).build());
        rows.add(row.dataPoint(720, 1000.0).build());

        Collections.sort(rows, new RowComparator());

        return rows;
    }

    private ListMultimap<Long, DateDataPoint<Double>> generateInvalidDataExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        map.put(100L, dataPoint(+0, 20.0));
        map.put(100L, dataPoint(+360, 15.0));
        map.put(100L, dataPoint(+720, 100.0));

        map.put(10L, dataPoint(+0, 21.0));
        map.put(10L, dataPoint(+360, 16.0));
        map.put(10L, dataPoint(+720, 101.0));

        map.put(50L, dataPoint(+0, 200.0));
        map.put(50L, dataPoint(+360, 100.0));
        map.put(50L, dataPoint(+720, 1000.0));

        return map;
    }

    /**
     * Generates a list of rows used for the test testInvalidSeries. All such rows in the list are
     * sorted by sampleTime.
     *
     * The expected results for these rows are in generateInvalidSeriesExpected().
     */
    private List<Row> generateInvalidSeriesRows() {
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        rows.add(row.dataPoint(0, 10.0).build());
        rows.add(row.dataPoint(+10, 20.0).build());
        rows.add(row.dataPoint(+30, 15.0).build());
        rows.add(row.dataPoint(+360, -10.0).valid(false).build());
        rows.add(row.dataPoint(720, 100.0).valid(true).build());

        // series two
        row.id(10).valid(false);
        // The builder's valid flag is false for all four rows of id 10; it is set back to true
        // before series three.
        rows.add(row.dataPoint(3, -11.0).build());
        rows.add(row.dataPoint(13, -21.0).build());
        rows.add(row.dataPoint(33, -16.0).build());
        rows.add(row.dataPoint(723, -101.0).build());

        // series three
        row.id(50).valid(true);
        rows.add(row.dataPoint(0, 100.0).build());
        rows.add(row.dataPoint(10, 200.0).build());
        rows.add(row.dataPoint(30, 150.0).build());
        rows.add(row.dataPoint(360, 100.0).build());
        rows.add(row.dataPoint(720, 1000.0).build());

        Collections.sort(rows, new RowComparator());

        return rows;
    }

    private ListMultimap<Long, DateDataPoint<Double>> generateInvalidSeriesExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        map.put(100L, dataPoint(+0, 20.0));
        map.put(100L, dataPoint(+360, 15.0));
        map.put(100L, dataPoint(+720, 100.0));

        map.put(50L, dataPoint(+0, 200.0));
        map.put(50L, dataPoint(+360, 100.0));
        map.put(50L, dataPoint(+720, 1000.0));

        return map;
    }


    /**
     * Generates a list of rows used for the test testMissingInterval. All such rows in the list are
     * sorted by sampleTime.
     *
     * The expected results for these rows are in generateMissingIntervalExpected().
     */
    private List<Row> generateMissingIntervalRows() {
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        rows.add(row.dataPoint(0, 10.0).build());
        // The only other row of series 100 comes at +1025, which becomes the last shared date in
        // the expected result.
        rows.add(row.dataPoint(+1025, 100.0).build());

        // series two
        row.id(10).valid(true);
        rows.add(row.dataPoint(+3, 11.0).build());
        rows.add(row.dataPoint(+13, 21.0).build());
        rows.add(row.dataPoint(+33, 16.0).build());
        // From +243 on, series 10 is sampled every 240 seconds: +243, +483, +723 and +963.
        rows.add(row.dataPoint(+243, 101.0).build());
        rows.add(row.dataPoint(+483, 81.0).build());
        rows.add(row.dataPoint(+723, 61.0).build());
        rows.add(row.dataPoint(+963, 41.0).build());

        // series three
        row.id(50).valid(true);
        rows.add(row.dataPoint(0, 100.0).build());
        rows.add(row.dataPoint(10, 200.0).build());
        rows.add(row.dataPoint(30, 150.0).build());
        rows.add(row.dataPoint(360, 100.0).build());
        rows.add(row.dataPoint(720, 1000.0).build());
        rows.add(row.dataPoint(1080, 2000.0).build());

        Collections.sort(rows, new RowComparator());

        return rows;
    }

    private ListMultimap<Long, DateDataPoint<Double>> generateMissingIntervalExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        // series one
        map.put(100L, dataPoint(+0, 10.0));
        // Series 100 has no row at +360 or +720; both points expect 10.0, its value at +0.
        map.put(100L, dataPoint(+360, 10.0));
        map.put(100L, dataPoint(+720, 10.0));
        // Every series is expected to end at +1025, the time of the last row of series 100: series
        // 10 with 41.0 from +963 and series 50 with 2000.0 from +1080.
        map.put(100L, dataPoint(+1025, 100.0));

        // series two
        map.put(10L, dataPoint(+0, 101.0));
        map.put(10L, dataPoint(+360, 81.0));
        map.put(10L, dataPoint(+720, 61.0));
        map.put(10L, dataPoint(+1025, 41.0));

        // series three
        map.put(50L, dataPoint(+0, 200.0));
        map.put(50L, dataPoint(+360, 100.0));
        map.put(50L, dataPoint(+720, 1000.0));
        map.put(50L, dataPoint(+1025, 2000.0));

        return map;
    }

    /**
     * Generates a list of rows used for the test testMissingIntervalInAllSeries. All such rows in
     * the list are sorted by sampleTime.
     *
     * The expected results for these rows are in generateMissingIntervalInAllSeriesExpected().
     */
    private List<Row> generateMissingIntervalInAllSeriesRows() {
        RowBuilder row = new RowBuilder();
        List<Row> rows = Lists.newArrayList();

        // series one
        row.id(100).valid(true);
        rows.add(row.dataPoint(0, 10.0).build());     // start 
        rows.add(row.dataPoint(10, 20.0).build());
        rows.add(row.dataPoint(30, 15.0).build());
        rows.add(row.dataPoint(1200, 100.0).build()); // end

        // series two
        row.id(10).valid(true);
        rows.add(row.dataPoint(3, 11.0).build());     // start
        rows.add(row.dataPoint(13, 21.0).build());
        rows.add(row.dataPoint(33, 16.0).build());
        rows.add(row.dataPoint(1203, 41.0).build());  // end

        // series three
        row.id(50).valid(true);
        rows.add(row.dataPoint(0, 100.0).build());    // start
        rows.add(row.dataPoint(10, 200.0).build());
        rows.add(row.dataPoint(30, 150.0).build());
        rows.add(row.dataPoint(1200, 2000.0).build());// end

        Collections.sort(rows, new RowComparator());

        return rows;
    }

    private ListMultimap<Long, DateDataPoint<Double>> generateMissingIntervalInAllSeriesExpected() {
        ListMultimap<Long, DateDataPoint<Double>> map = ArrayListMultimap.create();

        // series one
        map.put(100L, dataPoint(+0, 20.0));
        // No series has a row at +300; each is expected to carry there the value of its last row
        // before the gap, 15.0 from +30 here.
        map.put(100L, dataPoint(+300, 15.0));
        map.put(100L, dataPoint(+1200, 100.0));

        // series two
        map.put(10L, dataPoint(+0, 21.0));
        map.put(10L, dataPoint(+300, 16.0));
        map.put(10L, dataPoint(+1200, 41.0));

        // series three
        map.put(50L, dataPoint(+0, 200.0));
        map.put(50L, dataPoint(+300, 150.0));
        map.put(50L, dataPoint(+1200, 2000.0));

        return map;
    }

    /**
     * Not static, because dataPoint calls the outer timestamp() and so reads baseTimeMillis.
     */
    private class RowBuilder {

        private long vmwareObjectId;
        private Timestamp sampleTime;
        private double yValue;
        private boolean yValueIsValid;

        public RowBuilder id(long id) {
            this.vmwareObjectId = id;
            return this;
        }

        /**
         * Turns the offset into a Timestamp at once, so setUp must already have set
         * baseTimeMillis.
         */
        public RowBuilder dataPoint(int secondsAfterBaseTime, double yValue) {
            this.sampleTime = timestamp(secondsAfterBaseTime);
            this.yValue = yValue;

            return this;
        }

        public RowBuilder valid(boolean yValueIsValid) {
            this.yValueIsValid = yValueIsValid;
            return this;
        }

        public Row build() {
            return new Row(vmwareObjectId, sampleTime, yValue, yValueIsValid);
        }
    }

    /**
     * Row type the builder consumes; it stores whatever RowBuilder gives it, negative values
     * included, so validity comes only from the flag.
     */
    private static class Row implements AlignedDatesPerformanceSeriesMapBuilder.Row {

        private final long vmwareObjectId;
        private final Timestamp sampleTime;
        private final double yValue;
        private final boolean yValueIsValid;

        private Row(long vmwareObjectId, Timestamp sampleTime, double yValue, boolean yvalueIsValid) {
            this.vmwareObjectId = vmwareObjectId;
            this.sampleTime = sampleTime;
            this.yValue = yValue;
            this.yValueIsValid = yvalueIsValid;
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

    /**
     * Orders rows by sample time and ignores the id; it needs non-null times, which every row gets
     * from dataPoint.
     */
    private static class RowComparator implements Comparator<Row> {

        @Override
        public int compare(Row o1, Row o2) {
            return o1.getSampleTime().compareTo(o2.getSampleTime());
        }
    }

    /**
     * Turns a second offset into a Timestamp: offset 360 gives baseTimeMillis + 360000, which is
     * then cut to whole seconds.
     */
    private Timestamp timestamp(long secondsAfterStart) {
        Timestamp timestamp = new Timestamp(baseTimeMillis + (secondsAfterStart * 1000));
        // Timestamp keeps sub-second precision in its nanos, so zeroing them drops any millisecond
        // part left over from the Calendar in setUp; rows and expected points then agree to the
        // millisecond.
        timestamp.setNanos(0);
        return timestamp;
    }

    /**
     * Expected points use the same clock as the rows, turned from a Timestamp into a plain Date
     * through its millisecond value.
     */
    private DateDataPoint<Double> dataPoint(int sampleTimeOffset, double yValue) {
        return new DateDataPoint<Double>(new Date(timestamp(sampleTimeOffset).getTime()), yValue);
    }

    /**
     * Walks the actual series in iteration order and checks the value and millisecond time of each
     * point against the expected point at the same index. An actual series longer than expected
     * ends in an IndexOutOfBoundsException from expected.get.
     */
    private static void assertTimeSeriesEqual(List<DateDataPoint<Double>> expected, DateTimeSeries<Double> actual) {
        int i = 0;
        for (DateDataPoint<Double> actualDataPoint : actual) {
            DateDataPoint<Double> expectedDataPoint = expected.get(i++);
            Assert.assertEquals(expectedDataPoint.getValue(), actualDataPoint.getValue());
            Assert.assertEquals(expectedDataPoint.getMillis(), actualDataPoint.getMillis());
        }
        // Fails when the actual series has fewer points than expected.
        Assert.assertEquals(expected.size(), i);
    }
}
