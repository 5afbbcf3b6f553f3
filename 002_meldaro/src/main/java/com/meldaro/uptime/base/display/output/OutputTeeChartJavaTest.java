/*
 * Unit tests for OutputTeeChartJava that call its public helpers against a fake stream and inspect
 * the emitted script text. They cover unit collapsing, axis titles and visibility, which axis each
 * series is bound to, and the exact strings for line, stacked-area and Gantt series. One full page
 * render checks that Gantt points share their series colour. JUnit 3 creates a new instance per
 * test method, so the fields and the container start fresh each time.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.GanttDataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.test.fakes.FakeOutputStream;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class OutputTeeChartJavaTest extends TestCase {
	private final FakeOutputStream out = new FakeOutputStream();
	private final GraphDataContainer data = new GraphDataContainer();
	private OutputTeeChartJava output;

	protected void setUp() throws Exception {
		output = new OutputTeeChartJava(data);
	}
	
	/**
	 * Two units are below the collapsing threshold and come back unchanged.
	 */
	public void testCollapseUnitsLessThenThreeUnits() {
		List<String> units = getUnitsArray();
		List<String> result = output.collapseUnits(units);
		assertEquals(units, result);
	}
	
	/**
	 * Uses four units, [a, b, c, d]: the second unit stays on its own axis and the rest are joined
	 * in order.
	 */
	public void testCollapseUnitsThreeUnits() {
		List<String> units = getUnitsArray();
		units.add("c");
		units.add("d");
		List<String> result = output.collapseUnits(units);
		assertEquals(2, result.size());
		assertEquals(result.get(0), "a, c, d");
		assertEquals(result.get(1), "b");
	}

	/**
	 * The unit type is STRING, so the increment comes from the container rather than being fixed
	 * at 1; only the title and visibility are asserted.
	 */
	public void testOutputAxisLabelsOneUnit() throws IOException {
		String unitName = "unit1"; 
		data.addAxisUnits(unitName, ErdcDataType.STRING);
		output.outputAxisLabels(out, data);
		assertTrue(out.getStreamString().contains(".getLeft().getTitle().setText(\"" + unitName + "\");"));
		assertTrue(out.getStreamString().contains(".getLeft().setVisible(true);"));
	}
	
	/**
	 * Both units are INTEGER, so the right axis gets increment 1.
	 */
	public void testOutputAxisLabelsTwoUnits() throws IOException {
		String u1 = "unit1";
		String u2 = "unit2";
		data.addAxisUnits(u1, ErdcDataType.INTEGER);
		data.addAxisUnits(u2, ErdcDataType.INTEGER);
		
		output.outputAxisLabels(out, data);
		
		assertTrue(out.getStreamString().contains(".getLeft().getTitle().setText(\"" + u1 + "\");"));
		assertTrue(out.getStreamString().contains(".getLeft().setVisible(true);"));
		assertTrue(out.getStreamString().contains(".getRight().getTitle().setText(\"" + u2 + "\");"));
		assertTrue(out.getStreamString().contains(".getRight().setVisible(true);"));
		assertTrue(out.getStreamString().contains(".getRight().setIncrement(1);"));
	}
	
	/**
	 * MHz is at index 0 and % at index 1, so the series go to axes 0 and 1. The series indices are
	 * passed in directly rather than derived.
	 */
	public void testOutputSeriesSetOnLeftAndRightAxis() throws IOException {
		String u1 = "MHz";
		String u2 = "%";
		data.addAxisUnits(u1, ErdcDataType.INTEGER);
		data.addAxisUnits(u2, ErdcDataType.INTEGER);
		
		Series s1 = new Series("s1", "Series 1");
		s1.setUnits(u1);
		Series s2 = new Series("s2", "Series 2");
		s2.setUnits(u2);
		data.addSeries(s1);
		data.addSeries(s2);
		
		output.outputAxisLabels(out, data);
		output.outputSeriesAxisConfig(out, data, 0, s1);
		
		assertTrue(out.getStreamString().contains("chart.setSeriesVerticalAxis(0,0)"));
		assertTrue(out.getStreamString().contains(".getLeft().getTitle().setText(\"" + u1 + "\");"));
		assertTrue(out.getStreamString().contains(".getLeft().setVisible(true);"));
		
		output.outputSeriesAxisConfig(out, data, 1, s2);
		
		assertTrue(out.getStreamString().contains("chart.setSeriesVerticalAxis(1,1)"));
		assertTrue(out.getStreamString().contains(".getRight().getTitle().setText(\"" + u2 + "\");"));
		assertTrue(out.getStreamString().contains(".getRight().setVisible(true);"));
	}
	
	/**
	 * Unit c sits at index 2 in the uncollapsed list, which the axis mapping turns into axis 0.
	 */
	public void testThirdUnitSeriesGoesOnLeftAxis() throws IOException {
		data.addAxisUnits("a", ErdcDataType.INTEGER);
		data.addAxisUnits("b", ErdcDataType.INTEGER);
		data.addAxisUnits("c", ErdcDataType.INTEGER);
		Series s3 = new Series("s3", "Series 3");
		s3.setUnits("c");
		data.addSeries(s3);

		output.outputSeriesAxisConfig(out, data, 2, s3);

		// collapseUnits puts the third unit's label on the left axis, so its series goes there.
		assertTrue(out.getStreamString().contains("chart.setSeriesVerticalAxis(2,0)"));
	}

	public void testOutputLineSeries() throws IOException {
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName);
		int r = 1;
		int g = 2;
		int b = 3;
		Color seriesColour = new Color(r, g, b);
		output.addLineSeries(out, s, seriesColour);
		// An exact match, trailing \r\n included, works because the fake stream holds nothing
		// else.
		assertEquals("chart.addLineSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + ");\r\n", out.getStreamString());
	}
	
	public void testOutputAreaSeries() throws IOException {
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName);
		int r = 1;
		int g = 2;
		int b = 3;
		Color seriesColour = new Color(r, g, b);
		output.addStackedAreaSeries(out, s, seriesColour);
		assertEquals("chart.addStackedAreaSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + ");\r\n", out.getStreamString());
	}
	
	public void testOutputGanttSeries() throws IOException {
		Integer vertSize = 4;
		data.setGanttVerticalSize(vertSize);
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName);
		
		int r = 1;
		int g = 2;
		int b = 3;
		Color seriesColour = new Color(r, g, b);
		
		output.addGanttSeries(out, data, s, seriesColour);
		// The vertical size 4 must appear as the last argument.
		assertEquals("chart.addGanttSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + "," + vertSize + ");\r\n", out.getStreamString());
	}
	
	public void testGanttPointsTakeTheirSeriesColour() throws IOException {
		data.setGantt(true);
		data.setGanttVerticalSize(4);
		Series s = new Series("s1", "s1");
		s.addDataPoint(new GanttDataPoint("2007-01-01 00:00:00", "2007-01-02 00:00:00", "1", "a"));
		s.addDataPoint(new GanttDataPoint("2007-01-02 00:00:00", "2007-01-03 00:00:00", "1", "b"));
		data.addSeries(s);

		// A full render, so both the textarea pass and the series-definition pass run against the
		// same colour iterator.
		output.generateOutput(out);

		// A fresh iterator's first colour is what the output's own iterator gives the first
		// series, as long as the series has no colour of its own.
		Color c = new GraphColourIterator().getTeeChartJavaColour();
		String rgb = "," + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ",";
		String page = out.getStreamString();
		assertTrue(page.contains("chart.addGanttSeries(\"s1\"" + rgb + "4);"));
		// The point lines must carry the same RGB triple as the series definition. That holds only
		// because the iterator is reset between the two passes.
		assertTrue(page.contains(",1" + rgb + "a\r\n"));
		assertTrue(page.contains(",1" + rgb + "b\r\n"));
	}
	
	private List<String> getUnitsArray() {
		// Returns a mutable list so tests can append further units.
		List<String> units = new ArrayList<String>();
		units.add("a");
		units.add("b");
		return units;
	}
}
