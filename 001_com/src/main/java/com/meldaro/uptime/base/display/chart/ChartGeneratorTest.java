/*
 * Checks how ChartGenerator builds its chart URL and picks the y-axis maximum. It uses a private
 * subclass whose chart name is set for each test and whose process returns null, so no query or
 * drawing runs.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ChartGeneratorTest extends TestCase {
	
	private TestChartGenerator generator;
	

	@Override
	protected void setUp() throws Exception {
		generator = new TestChartGenerator();
		generator.setChartName("testChart");
	}
	
	public void testGetUrlWithNoChartName(){
		generator.setChartName("");
		// An empty chart name makes buildUrl return the empty buffer before any parameter is
		// appended.
		assertEquals("", generator.getURL());
	}
	
	public void testGetUrlBasic(){
		assertEquals("?section=Graphing&amp;outputtype=ChartDirector&amp;graph=testChart",generator.getURL());
	}
	
	public void testGetUrlWithClassName(){
		assertEquals("?section=Graphing&amp;outputtype=ChartDirector&amp;graph=testChart", generator.getURL());
	}
	
	public void testYAxisLinearScaleGetsSetCorrectly(){
		List<Series> seriesList = new ArrayList<Series>();
		Series series = new Series();
		DataPoint point = new DataPoint(null, null);
		series.addDataPoint(point);
		seriesList.add(series);
		// The maximum starts at 100 and only a larger series value replaces it. So 13 still gives
		// 100, and 194.15 is returned as it is.
		assertEquals(100.0, generator.getYAxisLinearScaleMax(seriesList));
		point.setDataY("13");
		assertEquals(100.0, generator.getYAxisLinearScaleMax(seriesList));
		point.setDataY("194.15");
		assertEquals(194.15, generator.getYAxisLinearScaleMax(seriesList));
		
	}
	
 	private final class TestChartGenerator extends ChartGenerator{
		
		private String chartName = "";

		@Override
		public ChartDataContainer process() {
			return null;
		}
		
		@Override
		protected String getChartName(){
			return chartName;
		}
		
		public void setChartName(String chartName){
			this.chartName = chartName;
		}
	}
}
