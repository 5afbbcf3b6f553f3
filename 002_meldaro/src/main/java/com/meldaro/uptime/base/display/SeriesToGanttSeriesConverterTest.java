/*
 * Exercises the converter that collapses a time-ordered series of (time, name) points into Gantt
 * segments. Each test builds a Series, passes it in with setSeries and then calls convert, so
 * setSeries must come before convert. Two white-box tests call buildLabelValueMap directly. The
 * expected results show that a run of equal names becomes one segment. It starts at the run's
 * first time and ends at the next run's first time, while the last run ends at its own last time.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class SeriesToGanttSeriesConverterTest extends TestCase {

    /**
     * Recreated in setUp before every test, so a series set in one test never reaches another.
     */
    private SeriesToGanttSeriesConverter converter;
    /**
     * Header values put on each test series and checked on the converted result, to show that
     * name, friendly name and units carry over.
     */
    private String testName = "name";
    private String testFriendlyName = "friendlyName";
    private String testUnits = "units";

    @Override
    protected void setUp() throws Exception {
        converter = new SeriesToGanttSeriesConverter();
    }

    // WHITE BOX
    public void testBuildLabelValueMapSingle() {
        List<DataPoint> list = new ArrayList<DataPoint>();
        // Only the second argument matters to the label map; the x value is left empty.
        list.add(new DataPoint("", "server1"));
        Map<String, Integer> result = converter.buildLabelValueMap(list);
        assertEquals(1, result.size());
        // A single label is numbered 1, so numbering starts at 1 rather than 0.
        assertEquals(Integer.valueOf(1), result.get("server1"));
    }

    // WHITE BOX
    public void testBuildLabelValueMap() {
        List<DataPoint> list = new ArrayList<DataPoint>();
        list.add(new DataPoint("", "server1"));
        list.add(new DataPoint("", "server2"));
        list.add(new DataPoint("", "server1"));
        list.add(new DataPoint("", "server3"));
        list.add(new DataPoint("", "server1"));
        // Labels are numbered by first appearance and repeats do not advance the counter: server1
        // at positions 1, 3 and 5 keeps 1, server2 gets 2 and server3 gets 3.
        Map<String, Integer> result = converter.buildLabelValueMap(list);
        assertEquals(3, result.size());
        assertEquals(Integer.valueOf(1), result.get("server1"));
        assertEquals(Integer.valueOf(2), result.get("server2"));
        assertEquals(Integer.valueOf(3), result.get("server3"));
    }

    public void testNullCase() {
        // With no series set, convert returns null rather than an empty series.
        assertNull(converter.convert());
    }

    public void testEmpty() {
        converter.setSeries(new Series());
        // A series with no header and no points still converts to a non-null result, unlike the
        // unset case.
        assertNotNull(converter.convert());
    }

    public void testNoDataPoints() {
        converter.setSeries(getEmptyTestSeries(testName, testFriendlyName, testUnits));
        Series converted = converter.convert();
        // Header fields are copied even when there are no points to convert.
        assertEquals(testName, converted.getName());
        assertEquals(testFriendlyName, converted.getFriendlyName());
        assertEquals(testUnits, converted.getUnits());
    }

    public void testConvertSinglePoint() {
        Series testSeries = getEmptyTestSeries(testName, testFriendlyName, testUnits);
        String time = "2007-01-01 01:01:01";
        String name = "server1";
        testSeries.addDataPoint(time, name);

        converter.setSeries(testSeries);
        Series converted = converter.convert();
        List<GanttDataPoint> points = asGanttList(converted.getSeries());
        assertEquals(testSeries.size(), points.size());
        GanttDataPoint point = points.get(0);
        // One point gives a zero-length segment, with start and end both equal to that point's
        // time.
        assertEquals(time, point.getTimeStart());
        assertEquals(time, point.getTimeEnd());
        assertEquals(name, point.getName());
    }

    // Casts each data point of the series to a GanttDataPoint
    private List<GanttDataPoint> asGanttList(List<DataPoint> series) {
        List<GanttDataPoint> ganttList = new ArrayList<GanttDataPoint>();
        for (DataPoint point : series) {
            // If the converter returns a plain DataPoint, the cast throws ClassCastException and
            // the test fails on the element type.
            ganttList.add((GanttDataPoint) point);
        }
        return ganttList;
    }

    public void testConvertRunOfSameValuePoints() {
        Series testSeries = getEmptyTestSeries(testName, testFriendlyName, testUnits);
        String firstTime = "2007-01-01 01:01:01";
        String lastTime = "2007-01-04 01:01:01";
        String serverName = "server1";
        testSeries.addDataPoint(firstTime, serverName);
        testSeries.addDataPoint("2007-01-02 01:01:01", serverName);
        testSeries.addDataPoint("2007-01-03 01:01:01", serverName);
        testSeries.addDataPoint(lastTime, serverName);

        converter.setSeries(testSeries);
        Series converted = converter.convert();
        List<GanttDataPoint> points = asGanttList(converted.getSeries());
        // Four consecutive points with the same name merge into one segment spanning the first to
        // the last timestamp.
        assertEquals(1, points.size());
        GanttDataPoint point = points.get(0);
        assertEquals(firstTime, point.getTimeStart());
        assertEquals(lastTime, point.getTimeEnd());
        assertEquals(serverName, point.getName());
    }

    public void testConvertMultipleServers() {
        Series testSeries = getEmptyTestSeries(testName, testFriendlyName, testUnits);
        testSeries.addDataPoint("2007-01-01 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-02 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-03 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-04 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-05 01:01:01", "server2");
        testSeries.addDataPoint("2007-01-06 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-07 01:01:01", "server1");
        testSeries.addDataPoint("2007-01-08 01:01:01", "server3");
        testSeries.addDataPoint("2007-01-09 01:01:01", "server3");
        testSeries.addDataPoint("2007-01-10 01:01:01", "server1");

        converter.setSeries(testSeries);
        Series converted = converter.convert();
        List<GanttDataPoint> points = asGanttList(converted.getSeries());
        // The ten points form five runs (server1 four times, server2, server1 twice, server3
        // twice, server1), so five segments are expected; get(4) throws if fewer come back.
        GanttDataPoint point1 = points.get(0);
        GanttDataPoint point2 = points.get(1);
        GanttDataPoint point3 = points.get(2);
        GanttDataPoint point4 = points.get(3);
        GanttDataPoint point5 = points.get(4);

        assertEquals("2007-01-01 01:01:01", point1.getTimeStart());
        // A segment ends at the start of the next run, not at its own last point: the first
        // server1 run's last point is the fourth, yet its end equals server2's start.
        assertEquals("2007-01-05 01:01:01", point1.getTimeEnd());
        assertEquals("server1", point1.getName());

        assertEquals("2007-01-05 01:01:01", point2.getTimeStart());
        assertEquals("2007-01-06 01:01:01", point2.getTimeEnd());
        assertEquals("server2", point2.getName());

        assertEquals("2007-01-06 01:01:01", point3.getTimeStart());
        assertEquals("2007-01-08 01:01:01", point3.getTimeEnd());
        assertEquals("server1", point3.getName());

        assertEquals("2007-01-08 01:01:01", point4.getTimeStart());
        assertEquals("2007-01-10 01:01:01", point4.getTimeEnd());
        assertEquals("server3", point4.getName());

        assertEquals("2007-01-10 01:01:01", point5.getTimeStart());
        // The final run has no successor, so its end is its own last timestamp, here the same as
        // its start.
        assertEquals("2007-01-10 01:01:01", point5.getTimeEnd());
        assertEquals("server1", point5.getName());
    }

    /**
     * Builds a series carrying only header fields and no points.
     */
    private Series getEmptyTestSeries(String name, String friendlyname, String units) {
        Series series = new Series();
        series.setName(name);
        series.setFriendlyName(friendlyname);
        series.setUnits(units);
        return series;
    }
}
