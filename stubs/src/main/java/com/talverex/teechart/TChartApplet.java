/*
 * Stand-in for the chart library (no registry serves it): the chart applet, a JApplet
 * holding one chart component.
 */
package com.talverex.teechart;

public class TChartApplet extends javax.swing.JApplet {
	protected com.talverex.teechart.TChart tChart = new com.talverex.teechart.TChart();
	public com.talverex.teechart.Chart chart = tChart.getChart();

	public TChartApplet() {
		getContentPane().add(tChart);
	}
}
