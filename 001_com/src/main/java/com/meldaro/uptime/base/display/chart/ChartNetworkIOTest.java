/*
 * Exercises ChartNetworkIO.postProcessQueryResults with a fake metadata lookup that is keyed by a
 * host type string. Each test runs a single one-point series through the method, then asserts the
 * first Y value and the unit that the chart chose. setUp runs before each test, so the shared
 * series starts empty each time.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.metadata.FakeParameterMetaDataLookup;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ChartNetworkIOTest extends TestCase {
	private ChartNetworkIO chart;
	private Series testSeries;
	private List<Series> seriesList;

	@Override
	protected void setUp() throws Exception {
		chart = new ChartNetworkIO();
		FakeParameterMetaDataLookup fakeLookup = new FakeParameterMetaDataLookup();
		UptimeHost hostUsesPackets = new UptimeHost();
		// The tests expect a host registered under this type string to report pkts/s, so no
		// conversion happens.
		fakeLookup.addHost(hostUsesPackets, "ERDCaix");
		chart.setLookup(fakeLookup);

		seriesList = new ArrayList<Series>();
		testSeries = new Series();
		seriesList.add(testSeries);
		
	}

	public void testNoConvertionWithPackets(){
		String expectedValue = "1048576";
		String firstPoint = formateDataValue(expectedValue);
		assertEquals(expectedValue, firstPoint);
		assertEquals("pkts/s", chart.getUnitsToUse());
	}

	/**
	 * Appends one point with an empty X value and the given Y to the shared series, post-processes
	 * the list, and returns the Y string of the first point of the first returned series.
	 */
	private String formateDataValue(String expectedValue) {
		testSeries.addDataPoint("", expectedValue);
		
		List<Series> convertedResults = chart.postProcessQueryResults(seriesList);
		List<DataPoint>  datapoints = convertedResults.get(0).getSeries();
		return datapoints.get(0).getDataY();
	}

	public void testConvertionForSystemCorrectly(){
		// Replaces the lookup that setUp installed with one whose host type is expected to report
		// a unit that triggers kilobit conversion.
		FakeParameterMetaDataLookup fakeLookup = new FakeParameterMetaDataLookup();
		UptimeHost hostUsesPackets = new UptimeHost();
		fakeLookup.addHost(hostUsesPackets, "ERDCwindows");
		chart.setLookup(fakeLookup);

		String firstPoint = formateDataValue("1058013.184");
		// The raw value 1058013.184 is expected to come back rescaled and rounded as "1.01", with
		// the unit abbreviation switched to "Gbit/s".
		assertEquals("1.01", firstPoint);
		assertEquals("Gbit/s", chart.getUnitsToUse());
	}

}
