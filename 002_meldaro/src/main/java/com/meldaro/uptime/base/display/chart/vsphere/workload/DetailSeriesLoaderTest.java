/*
 * Checks that DetailSeriesLoader2.load keeps the largest series, merges the rest into one Others
 * series and orders the result by data sum. It uses a subclass that replaces every database lookup
 * with fixed in-memory data. Ten child ids map to ten generated series that share the same
 * timestamps, so the series differ only in scale.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DateGraphingSeries;
import com.meldaro.uptime.base.display.GraphingSeries;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class DetailSeriesLoaderTest extends TestCase {

    public void testBasic() {
        // The assertions below expect five named series plus the merged Others entry, so the 5
        // here is relied on as the top count. The expected order also relies on Others being a sum
        // rather than an average.
        DetailSeriesConfiguration<VmwarePerformanceAggregate> config = new DetailSeriesConfiguration<VmwarePerformanceAggregate>(
                new VmwarePerformanceAggregateTable(), "cpu_usage", 5,
                new RangeSelector((Date) null, null), null, null, null);
        final FakeDetailSeriesLoader fakeDetailSeriesLoader =
                new FakeDetailSeriesLoader(config);
        // A null session is enough because the overridden lookups never use it.
        DetailSeries results = fakeDetailSeriesLoader.load(null);
        assertNotNull(results);
        assertEquals(6, results.getTopSeries().size());

        List<String> seriesNames = new ArrayList<String>();
        for (GraphingSeries series : results.getTopSeries()) {
            seriesNames.add(series.getFriendlyName());
        }
        // Series n holds n*1 through n*11, so its data sum is 66n. The top five by sum are 10 down
        // to 6 (660 down to 396). Summing series 1 to 5 gives 15*66 = 990, which puts Others ahead
        // of series 10. An average would give 3*66 = 198 and put Others last.
        assertEquals("[Others, 10, 9, 8, 7, 6]", seriesNames.toString());

        // all top series should be identical in everything but name
        GraphingSeries others = results.getTopSeries().get(0);
        // Every series, Others included, must have the same length and the same X values in the
        // same order. The generated series share identical timestamps, so this checks that
        // flattening keeps them.
        for (GraphingSeries series : results.getTopSeries()) {
            assertEquals(others.size(), series.size());
            List<DataPoint> seriesDatapoints = series.getSeries();
            for (int i = 0; i < others.size(); i++) {
                assertEquals(others.getSeries().get(i).getDataX(), seriesDatapoints.get(i).getDataX());
            }
        }
    }

    private static class FakeDetailSeriesLoader extends DetailSeriesLoader2<VmwarePerformanceAggregate> {

        private static java.sql.Timestamp dateToTimeStamp(Date date)
        {
            return new java.sql.Timestamp(date.getTime());
        }

        private static final Map<Long, DateGraphingSeries> SERIES_MAP = new HashMap<Long, DateGraphingSeries>();
        static {
            SERIES_MAP.put(1L, generateSeries(1));
            SERIES_MAP.put(2L, generateSeries(2));
            SERIES_MAP.put(3L, generateSeries(3));
            SERIES_MAP.put(4L, generateSeries(4));
            SERIES_MAP.put(5L, generateSeries(5));
            SERIES_MAP.put(6L, generateSeries(6));
            SERIES_MAP.put(7L, generateSeries(7));
            SERIES_MAP.put(8L, generateSeries(8));
            SERIES_MAP.put(9L, generateSeries(9));
            SERIES_MAP.put(10L, generateSeries(10));
        }

        public FakeDetailSeriesLoader(
                DetailSeriesConfiguration<VmwarePerformanceAggregate> config) {
            super(config);
        }

        /**
         * Produces 11 points, because next() increments index before using it while hasNext allows
         * index up to 10, so index runs from 1 to 11. Point k has the value seriesNum * k.
         */
        private static DateGraphingSeries generateSeries(final long seriesNum) {
            final Calendar cal = Calendar.getInstance();
            int min = 1;
            final int hour = 1;
            final DateTimeSeries<Double> timeSeries = new DateTimeSeries<Double>(new Iterator<DateDataPoint<Double>>() {
                private int index = 0;

                public boolean hasNext() {
                    return index <= 10;
                }

                public DateDataPoint<Double> next() {
                    index++;
                    cal.clear();
                    // The calendar is cleared before each set, so point k gets the same timestamp
                    // in every series, and consecutive points are one hour apart.
                    cal.set(2011, 8, 1, hour + index, 1);
                    return new DateDataPoint<Double>(dateToTimeStamp(cal.getTime()), (double) (seriesNum * index));
                }

                public void remove() {
                }
            });
            return new DateGraphingSeries(timeSeries, Long.toString(seriesNum), Long.toString(seriesNum));
        }

        @Override
        protected DateGraphingSeries getSeries(Session session, Long childVmwareId,
                                               GraphingSeriesBuilder<VmwarePerformanceAggregate> builder,
                                               VmwareSampleTimeSelector actualDataTimeSelector) {
            // Ignores the builder and the time selector and returns the prebuilt series. Every
            // requested id needs an entry here, because getAllSeries calls isEmpty on the result.
            return SERIES_MAP.get(childVmwareId);
        }

        @Override
        protected Range<Date> initActualDataRange(Session session, List<Long> childIds) {
            // Any non-empty range works here; it only has to stop load from returning an empty
            // DetailSeries early. Unlike the real method, this one leaves the actual-data fields
            // unset, which the fake getSeries never reads.
            return Ranges.closed(new Date(100), new Date(101));
        }

        @Override
        protected String getDisplayName(Session session, Long childId) {
            return childId.toString();
        }

        @Override
        protected List<Long> getChildVmwareObjectIds(Session session) {
            return Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L);
        }
    }
}
