/*
 * Unit tests for OutputTeeChartJava that check the chart script text it writes to a stream. They
 * cover collapsing a unit list, left and right axis labels driven by the units registered in a
 * GraphDataContainer, and the call lines written for line, stacked-area and Gantt series. Each
 * test writes into a FakeOutputStream and then inspects the captured text: by substring for axis
 * labels, and by exact equality, including the trailing CRLF, for series lines.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.test.fakes.FakeOutputStream;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class OutputTeeChartJavaTest extends TestCase {

	/**
	 * JUnit 3 builds a fresh test instance for each test method, so the stream and container start
	 * empty in every test and nothing written by one test is seen by another.
	 */
	private FakeOutputStream out = new FakeOutputStream();
	private GraphDataContainer data = new GraphDataContainer(); 

	private OutputTeeChartJava output; 
	
	@Override 
	protected void setUp() throws Exception {
		// The output object is built over the same container the tests change, although the axis
		// and Gantt methods are also passed that container directly.
		output = new OutputTeeChartJava(data); 
	}

	public void testCollapseUnitsLessThenThreeUnits() {
		List<String> units = getUnitsArray();
		List<String> result = output.collapseUnits(units); 
		// Two units come back unchanged.
		assertEquals(units, result); 
	}
	public void testCollapseUnitsThreeUnits() {
		List<String> units = getUnitsArray();
		units.add("c"); 
		units.add("d"); 
		List<String> result = output.collapseUnits(units); 
		
		// With four units the result has two entries: per the asserts below, a, c and d are joined
		// with a comma and space into the first, and b stays alone.
		assertEquals(2, result.size());
		// TODO: clear up what we should really get back here
		assertEquals(result.get(0), "a, c, d"); 
		assertEquals(result.get(1), "b"); 
	}

	public void testOutputAxisLabelsOneUnit() throws IOException {
		String unitName = "unit1"; 
		data.addAxisUnits(unitName, -1); 
		output.outputAxisLabels(out, data);
		
		assertTrue(out.getStreamString().contains(".getLeft().getTitle().setText(\"" + unitName + "\");"));
		assertTrue(out.getStreamString().contains(".getLeft().setVisible(true);"));
	}
	
	public void testOutputAxisLabelsTwoUnits() throws IOException {
		String u1 = "unit1"; 
		String u2 = "unit2"; 
		data.addAxisUnits(u1, 1); 
		data.addAxisUnits(u2, 2); 
		output.outputAxisLabels(out, data);
		
		assertTrue(out.getStreamString().contains(".getLeft().getTitle().setText(\"" + u1 + "\");"));
		assertTrue(out.getStreamString().contains(".getLeft().setVisible(true);"));
		assertTrue(out.getStreamString().contains(".getRight().getTitle().setText(\"" + u2 + "\");"));
		assertTrue(out.getStreamString().contains(".getRight().setVisible(true);"));
		// Besides the title and visibility, the right axis must also receive an increment of 1
		// when two units are registered.
		assertTrue(out.getStreamString().contains(".getRight().setIncrement(1);"));
	}

	public void testOutputLineSeries() throws IOException {
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName); 
		int r = 1, g = 2, b = 3;
		Color seriesColour = new Color(r, g, b); 
		output.addLineSeries(out, s, seriesColour); 
		assertEquals("chart.addLineSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + ");\r\n", out.getStreamString()); 
	}

	public void testOutputAreaSeries() throws IOException {
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName); 
		int r = 1, g = 2, b = 3;
		Color seriesColour = new Color(r, g, b); 
		output.addStackedAreaSeries(out, s, seriesColour); 
		assertEquals("chart.addStackedAreaSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + ");\r\n", out.getStreamString()); 
	}

	public void testOutputGanttSeries() throws IOException {
		Integer vertSize = 4; 
		// The vertical size set on the container is expected as the last argument of the Gantt
		// call, after the three colour components.
		data.setGanttVerticalSize(vertSize); 
		
		String friendlyName = "s1 friendly";
		Series s = new Series("s1", friendlyName); 
		int r = 1, g = 2, b = 3;
		Color seriesColour = new Color(r, g, b); 
		output.addGanttSeries(out, data, s, seriesColour); 
		
		assertEquals(
				"chart.addGanttSeries(\"" + friendlyName + "\"," + r + "," + g + "," + b + "," + vertSize + ");\r\n", 
				out.getStreamString()); 
	}

	// ====================================================================
	//		Utility methods
	// ====================================================================

	private List<String> getUnitsArray() {
		// Returns a new mutable list on each call, so tests may append to it.
		List<String> units = new ArrayList<String>(); 
		units.add("a"); 
		units.add("b"); 
		return units; 
	}
}
