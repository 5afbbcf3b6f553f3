/*
 * Tests ChartServiceMetrics without any lookups. formatSeriesData is checked on an empty list and
 * on one point whose value needs XML escaping, and getFormatter is checked with plain units and
 * with KB.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ChartServiceMetricsTest extends TestCase {

	private ChartServiceMetrics chart = null;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		chart = new ChartServiceMetrics();
	}

	public void testFormatSeriesDataWhenNoData() {
		List<Series> testData = new ArrayList<Series>();
		String result = chart.formatSeriesData(testData, "nothing to show");
		assertNotNull(result);
		assertEquals("nothing to show", result);
	}
	
	public void testFormatSeriesDataXmlEncoded() {
		List<Series> testData = new ArrayList<Series>();
		Series testSeries = new Series("test");
		// The X value "test" lands unescaped in sampletime, while the Y value's <, > and & come
		// out as entities.
		DataPoint testDataPoint = new DataPoint("test", "junk... <>&");
		testSeries.addDataPoint(testDataPoint);
		testData.add(testSeries);

		String result = chart.formatSeriesData(testData, "nothing to show");
		assertNotNull(result);
		assertEquals("<retained-row>\n" +
						"<sampletime>test</sampletime>\n" +
						"<data>junk... &lt;&gt;&amp;</data>\n" +
					 "</retained-row>\n", result);
	}
	
	public void testGetFormatter() {
		ErdcParameter parameter = new ErdcParameter();
		// The decimal formatter is expected because these units are neither ms nor KB.
		parameter.setUnits("some plain old units");
		chart.setParameter(parameter);
		assertTrue(chart.getFormatter().getClass().equals(SeriesDataDecimalFormatter.class));
		
		// The same parameter object is changed after setParameter. getFormatter reads the units on
		// each call, so it now sees KB.
		parameter.setUnits("KB");
		assertTrue(chart.getFormatter().getClass().equals(SeriesDataKilobyteFormatter.class));
	}
}
