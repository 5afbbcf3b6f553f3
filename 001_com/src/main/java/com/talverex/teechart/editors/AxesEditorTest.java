package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;

import junit.framework.TestCase;

public class AxesEditorTest extends TestCase {

	/**
	 * Opening the editor refills the format combo; the left axis keeps the format it had.
	 */
	public void testOpeningKeepsAxisLabelFormat() {
		Chart chart = new Chart();
		chart.getAxes().getLeft().getLabels().setValueFormat("0.000");

		new AxesEditor(chart);

		assertEquals("0.000", chart.getAxes().getLeft().getLabels().getValueFormat());
	}
}
