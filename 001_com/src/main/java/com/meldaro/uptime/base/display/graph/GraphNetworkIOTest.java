/*
 * Tests GraphNetworkIO.postProcessing against a fake parameter metadata lookup, covering the
 * unconverted packets case and the kilobit rescaling case. setUp registers a host under ERDCaix
 * and puts one empty series into a list. formateDataValue adds a single point to that series, runs
 * postProcessing and reads the point back.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.metadata.FakeParameterMetaDataLookup;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class GraphNetworkIOTest extends TestCase {
    private GraphNetworkIO graph;
    private Series testSeries;
    private List<Series> seriesList;
    @Override
    protected void setUp() throws Exception {
        graph = new GraphNetworkIO();
        FakeParameterMetaDataLookup fakeLookup = new FakeParameterMetaDataLookup();
        UptimeHost hostUsesPackets = new UptimeHost();
        // With this registration the in_bytes units resolve to pkts/s, so
        // testNoConvertionWithPackets expects the value back untouched.
        fakeLookup.addHost(hostUsesPackets, "ERDCaix");
        graph.setLookup(fakeLookup);
        seriesList = new ArrayList<Series>();
        testSeries = new Series();
        seriesList.add(testSeries);
    }
    public void testNoConvertionWithPackets()
    {
        String expectedValue = "1048576";
        String firstPoint = formateDataValue(expectedValue);
        assertEquals(expectedValue, firstPoint);
        assertEquals("pkts/s",graph.getUnitsToUse());
        
    }
    private String formateDataValue(String expectedValue) {
        testSeries.addDataPoint("", expectedValue);
        graph.postProcessing(seriesList);
        List<DataPoint> datapoints = seriesList.get(0).getSeries();
        return datapoints.get(0).getDataY();
    }
    public void testConvertionForSystemCorrectly()
    {
        FakeParameterMetaDataLookup fakeLookup = new FakeParameterMetaDataLookup();
        UptimeHost hostUsesPackets = new UptimeHost();
        // Replaces the lookup from setUp with one registering the host under ERDCwindows, whose
        // units are not pkts/s and so go through the formatter.
        fakeLookup.addHost(hostUsesPackets, "ERDCwindows");
        graph.setLookup(fakeLookup);
        String firstPoint = formateDataValue("1058013.184");
        // The expected 1.01 equals 1058013.184 divided by 1024 twice (about 1.009), rounded to two
        // places.
        assertEquals("1.01", firstPoint);
        assertEquals("Gbit/s",graph.getUnitsToUse());
    }
}
