/*
 * Checks how the converter turns a series of time-stamped label points into gantt points, one per
 * run of equal labels, and how it numbers distinct labels by sort order. Null and empty inputs
 * come back unchanged, a single point becomes a zero-length span, and each run ends at the time
 * stamp where the next label starts.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class SeriesToGanttSeriesConverterTest extends TestCase {
    private SeriesToGanttSeriesConverter converter;
    private String testName = "name";
    private String testFriendlyName = "friendlyName";
    private String testUnits = "units";

    @Override
    protected void setUp() throws Exception {
        // A fresh converter per test, since convert keeps the label map from its last run in a
        // field.
        converter = new SeriesToGanttSeriesConverter();
    }

    public void testBuildLabelValueMapSingle(){
        List<DataPoint> list = new ArrayList<DataPoint>();
        list.add(new DataPoint("","server1"));

        Map<String, Integer> result = converter.buildLabelValueMap(list);

        assertEquals(1, result.size());
        assertEquals(new Integer(1), result.get("server1"));
    }

    /**
     * Five points hold only three distinct labels, so duplicates collapse and the sorted labels
     * take the values 1, 2 and 3.
     */
    public void testBuildLabelValueMap(){
        List<DataPoint> list = new ArrayList<DataPoint>();
        list.add(new DataPoint("","server1"));
        list.add(new DataPoint("","server2"));
        list.add(new DataPoint("","server1"));
        list.add(new DataPoint("","server3"));
        list.add(new DataPoint("","server1"));

        Map<String, Integer> result = converter.buildLabelValueMap(list);

        assertEquals(3, result.size());
         assertEquals(new Integer(1), result.get("server1"));
        assertEquals(new Integer(2), result.get("server2"));
        assertEquals(new Integer(3), result.get("server3"));
    }
    /**
     * No series was set, so convert returns the null field as it is.
     */
    public void testNullCase(){
        assertNull(converter.convert());
    }
    
    /**
     * An empty series skips conversion and is returned itself, so the result is not null.
     */
    public void testEmpty(){
        converter.setSeries(new Series());
        assertNotNull(converter.convert());
    }

    /**
     * Because the series has no points, convert returns the very same object, which is why its
     * name, friendly name and units match.
     */
    public void testNoDataPoints(){
        converter.setSeries(getEmptyTestSeries(testName, testFriendlyName, testUnits));

        Series converted = converter.convert();
        assertEquals(testName, converted.getName());
        assertEquals(testFriendlyName, converted.getFriendlyName());
        assertEquals(testUnits, converted.getUnits());
    }
    
    /**
     * This is a weird edge case.
     * Most likely, reality should show more than one point.
     *
     */
    public void testConvertSinglePoint(){
        // With one point the label never changes, so only the closing point is added, starting and
        // ending at that point's time.
        Series testSeries = getEmptyTestSeries(testName, testFriendlyName, testUnits);

        final String time = "2007-01-01 01:01:01";
        final String name = "server1";
        testSeries.addDataPoint(time, name);
        converter.setSeries(testSeries);

        Series converted = converter.convert();
        List<GanttDataPoint> points = asGanttList(converted.getSeries());
        assertEquals(testSeries.size(), points.size());

        GanttDataPoint point = points.get(0);
        assertEquals(time, point.getTimeStart());
        assertEquals(time, point.getTimeEnd());
        assertEquals(name, point.getName() );
    }

    /**
     * @param series The list of <code>DataPoint</code> objects
     * @return a <code>GanttDataPoint</code> list containing DataPoint objects
     */
    private List<GanttDataPoint> asGanttList(List<DataPoint> series) {
        // A converted non-empty series holds only GanttDataPoint objects, so the cast holds; a
        // point of another type would throw ClassCastException.
        List<GanttDataPoint> ganttList = new ArrayList<GanttDataPoint>();
        for ( DataPoint point : series ){
            ganttList.add((GanttDataPoint)point );
        }
        return ganttList;
    }

    /**
     * Four points with one label form a single run that starts at the first time stamp and ends at
     * the last, taken from the final point.
     */
    public void testConvertRunOfSameValuePoints(){
        Series testSeries = getEmptyTestSeries(testName, testFriendlyName, testUnits);

        String firstTime = "2007-01-01 01:01:01";
        String lastTime = "2007-01-04 01:01:01";
        String serverName = "server1";
        testSeries.addDataPoint(firstTime, serverName);
        testSeries.addDataPoint("2007-01-02 01:01:01", serverName);
        testSeries.addDataPoint("2007-01-03 01:01:01", serverName);
        testSeries.addDataPoint(lastTime,serverName);

        converter.setSeries(testSeries);
        Series converted = converter.convert();
        List<GanttDataPoint> points = asGanttList(converted.getSeries());

        assertEquals(1, points.size());

        GanttDataPoint point = points.get(0);
        assertEquals(firstTime, point.getTimeStart());
        assertEquals(lastTime, point.getTimeEnd());
        assertEquals(serverName, point.getName() );

    }

    /**
     * The labels run server1 four times, server2 once, server1 twice, server3 twice and server1
     * once, giving five gantt points.
     */
    public void testConvertMultipleServers(){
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
        GanttDataPoint point1 = points.get(0);
        GanttDataPoint point2 = points.get(1);
        GanttDataPoint point3 = points.get(2);
        GanttDataPoint point4 = points.get(3);
        GanttDataPoint point5 = points.get(4);

        // The first run ends at the time stamp of the server2 point that breaks it, not at its own
        // last point.
        assertEquals("2007-01-01 01:01:01", point1.getTimeStart());
        assertEquals("2007-01-05 01:01:01", point1.getTimeEnd());
        assertEquals("server1",point1.getName());

        assertEquals("2007-01-05 01:01:01", point2.getTimeStart());
        assertEquals("2007-01-06 01:01:01", point2.getTimeEnd());
        assertEquals("server2",point2.getName());

        assertEquals("2007-01-06 01:01:01", point3.getTimeStart());
        assertEquals("2007-01-08 01:01:01", point3.getTimeEnd());
        assertEquals("server1",point3.getName());

        assertEquals("2007-01-08 01:01:01", point4.getTimeStart());
        assertEquals("2007-01-10 01:01:01", point4.getTimeEnd());
        assertEquals("server3",point4.getName());

        // The final run is a single point, so the closing gantt point starts and ends at the same
        // time stamp.
        assertEquals("2007-01-10 01:01:01", point5.getTimeStart());
        assertEquals("2007-01-10 01:01:01", point5.getTimeEnd());
        assertEquals("server1",point5.getName());


    }

    /**
     * Builds a series with no points and the given name, friendly name and units, so tests can
     * check that they carry over.
     */
    private Series getEmptyTestSeries(String name, String friendlyname, String units) {
        Series series = new Series();
        series.setName(name);
        series.setFriendlyName(friendlyname);
        series.setUnits(units);
        return series;
    }
}
