/*
 * Tests the averager with one-sample lists. Most cases use a 0 to 100 ms range, where 100 / 200
 * rounds to 0 and is raised to a 1 ms bucket. With that width every distinct millisecond stays a
 * separate point, so only samples at exactly the same time are averaged. The last test checks that
 * series conversion copies values without averaging them.
 */
package com.meldaro.uptime.base.display.chart.multisystem;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class MultiSeriesAveragerTest extends TestCase {
    private MultiSeriesAverager averager = null;
    /**
     * Because these dates span 100 ms, the bucket width is 1 ms.
     */
    private Date start = new Date(0);
    private Date end = new Date(100);

    public void testOneSeriesHasSameValueForAverage(){
        double value = 3;
        List<List<Sample>> dataset = new ArrayList<List<Sample>>();
        double[] values1 = {value};
        Date[] date1 = {new Date(0)};
        createTestSeries(dataset, date1, values1);

        List<Sample> averageList = averager.findAverageSamples(dataset, start, end);
        assertNotNull(averageList);
        // One input sample gives exactly one bucket, whose average is the sample itself.
        assertEquals(1, averageList.size());

        Sample resultSample = averageList.get(0);
        assertEquals(new Double(value), resultSample.getValue());
    }

    public void testFindAverageOfTwoSamples(){
        List<List<Sample>> dataset = new ArrayList<List<Sample>>();
        double[] values1 = {1.0};
        Date[] date1 = {new Date(0)};
        createTestSeries(dataset, date1, values1);

        double[] values2 = {2.0};
        Date[] date2 = {new Date(0)};
        createTestSeries(dataset, date2, values2);

        List<Sample> averageList = averager.findAverageSamples(dataset, start, end);
        assertNotNull(averageList);
        assertEquals(1, averageList.size());

        Sample resultSample = averageList.get(0);
        // Both samples fall in the bucket at 0 ms, so the running total holds 1.0 and 2.0 and
        // averages them to (1 + 2) / 2 = 1.5.
        assertEquals(new Double(1.5), resultSample.getValue());
    }

    public void testFindAverageOfTwoNonSimultaneousSamples() {
        List<List<Sample>> dataset = new ArrayList<List<Sample>>();
        double[] values1 = {1.0};
        Date[] date1 = {new Date(0)};
        createTestSeries(dataset, date1, values1);

        double[] values2 = {2.0};
        Date[] date2 = {new Date(50)};
        createTestSeries(dataset, date2, values2);

        List<Sample> averageList = averager.findAverageSamples(dataset, start, end);
        // With 1 ms buckets, times 0 and 50 stay separate points. The TreeMap keys put the 0 ms
        // point first, so index 0 holds 1.0 and index 1 holds 2.0.
        assertEquals(2, averageList.size());

        Sample resultSample1 = averageList.get(0);
        assertEquals(new Double(1), resultSample1.getValue());

        Sample resultSample2 = averageList.get(1);
        assertEquals(new Double(2), resultSample2.getValue());
    }

    public void testAddSampleDataToSeries() {
        List<List<Sample>> dataset = new ArrayList<List<Sample>>();
        double[] values1 = {1.0};
        Date[] date1 = {new Date(0)};
        createTestSeries(dataset, date1, values1);

        double[] values2 = {2.0};
        Date[] date2 = {new Date(0)};
        createTestSeries(dataset, date2, values2);

        List<Series> seriesdata = new ArrayList<Series>();
        seriesdata.add(new Series("test1","test1"));
        seriesdata.add(new Series("test2","test2"));
        // Each input list goes to its own series, so the two values at time 0 are not combined
        // here.
        List<Series> result = averager.convertSamplesToSeries(seriesdata, dataset);

        assertNotNull(result);
        assertEquals(2, result.size());

        Series series1 = result.get(0);
        assertNotNull(series1);
        assertEquals(1, series1.size());

        // Double.toString renders 1.0 as "1.0", so the expected y text includes the decimal part.
        assertEquals("1.0" , series1.getSeries().get(0).getDataY());

        Series series2 = result.get(1);
        assertNotNull(series2);
        assertEquals(1, series2.size());

        assertEquals("2.0" , series2.getSeries().get(0).getDataY());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // A fresh averager for each test keeps tests independent of one another.
        averager = new MultiSeriesAverager();
    }

    /**
     * The dates and values arrays are parallel, so values needs at least as many entries as dates.
     */
    private void createTestSeries(List<List<Sample>> dataset, Date[] dates, double[] values) {
        List <Sample> list1 = new ArrayList<Sample>();
        for (int i = 0; i < dates.length; i++) {
            list1.add(createSample(dates[i], values[i]));
        }
        dataset.add(list1);
    }

    private Sample createSample(Date date, double value) {
        Sample sample = new Sample();
        sample.setDate(date);
        sample.setValue(value);
        return sample;
    }

}
