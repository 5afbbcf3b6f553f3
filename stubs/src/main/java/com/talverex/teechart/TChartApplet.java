package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): TChartApplet with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class TChartApplet extends javax.swing.JApplet {
	public com.talverex.teechart.Chart chart = new com.talverex.teechart.Chart(new com.talverex.teechart.TChart());
	public TChartApplet() {
	}
}
