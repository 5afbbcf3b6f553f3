/*
 * Unit tests pinning down how ProcessSeriesMap stores per-process time series. Each test starts
 * from a fresh map built in setUp. It adds points with addToProcess(process, dateTime, value) and
 * reads them back through getSeriesFor. The checks cover the series name, the point count, the
 * point order and the text form of each point's X and Y values.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.List;

import junit.framework.TestCase;

public class ProcessSeriesMapTest extends TestCase 
{
    private ProcessSeriesMap map;
    private String accept1;
    
    private String accept2;
    
    protected void setUp() throws Exception 
    {
        map = new ProcessSeriesMap();
        
        accept1 = "acceptMe daemon";
        accept2 = "includeMe.exe";
    }
    
    public void testGetEmptySeriesForNullProcessNotInMap()
    {
        // A lookup for a name never added yields null rather than an empty Series, so callers must
        // check for null.
        Series series = map.getSeriesFor(null);
        assertEquals(null, series);
    }
    
    public void testNoMapEntryAfterAddingNullProcess()
    {
        // Adding with a null process name must not create an entry; the later null lookup still
        // finds nothing.
        map.addToProcess(null, "", null);

        Series series = map.getSeriesFor(null);
        assertEquals(null, series);
    }

    public void testAddSingleProcess()
    {
        Double metricValue = new Double(1.0);
        String dateTimeString = "2007-01-01 01:02:03";
        
        map.addToProcess(accept1, dateTimeString,metricValue);
        
        Series series = map.getSeriesFor(accept1);
        
        // The series' friendly name is the process name it was added under.
        assertEquals(accept1, series.getFriendlyName());
        
        List<DataPoint> datapoints = series.getSeries();
        assertEquals(1, datapoints.size());
        assertEquals(dateTimeString, datapoints.get(0).getDataX());
        // The Y value is kept as the Double's string form, so 1.0 is compared as "1.0".
        assertEquals(metricValue.toString(), datapoints.get(0).getDataY());
    }
    
    public void testAddMultipleProcesses()
    {
        map.addToProcess(accept1, "2007-01-01 01:01:01", new Double(1.0));
        map.addToProcess(accept2, "2007-02-02 02:02:02", new Double(2.0));
        
        Series series = map.getSeriesFor(accept1);
        assertEquals(accept1, series.getFriendlyName());
        
        series = map.getSeriesFor(accept2);
        assertEquals(accept2, series.getFriendlyName());
    }

    public void testAddMultipleDataPointsToSingleProcess()
    {
        Double metricValue1 = new Double(1.0);
        String dateTimeString1 = "2007-01-01 01:01:01";
        map.addToProcess(accept1, dateTimeString1, metricValue1);
        
        Double metricValue2 = new Double(2.0);
        String dateTimeString2 = "2007-02-02 02:02:02";
        map.addToProcess(accept1, dateTimeString2, metricValue2);
        
        List<DataPoint> datapoints = map.getSeriesFor(accept1).getSeries();
        assertEquals(2, datapoints.size());
        
        // Points come back in the order they were added, each keeping its own timestamp and value.
        assertEquals(dateTimeString1, datapoints.get(0).getDataX());
        assertEquals(metricValue1.toString(), datapoints.get(0).getDataY());
        assertEquals(dateTimeString2, datapoints.get(1).getDataX());
        assertEquals(metricValue2.toString(), datapoints.get(1).getDataY());
    }
}
