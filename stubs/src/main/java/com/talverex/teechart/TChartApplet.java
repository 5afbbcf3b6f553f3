/*
 * Stand-in for the chart library (no registry serves it): the chart applet, a JApplet
 * holding one chart component, with the members a page's script calls on it.
 */
package com.talverex.teechart;

public class TChartApplet extends javax.swing.JApplet {
	protected com.talverex.teechart.TChart tChart = new com.talverex.teechart.TChart();
	public com.talverex.teechart.Chart chart = tChart.getChart();

	public TChartApplet() {
		getContentPane().add(tChart);
	}

	public com.talverex.teechart.Aspect getAspect() {
		return chart.getAspect();
	}

	public com.talverex.teechart.axis.Axes getAxes() {
		return chart.getAxes();
	}

	/** Opens the chart editor on the applet's chart; it is modal, so this returns when it closes. */
	public void showEditor() {
		com.talverex.teechart.editors.ChartEditor.editChart(chart);
	}
}
