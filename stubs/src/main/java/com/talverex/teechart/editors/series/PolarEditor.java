package com.talverex.teechart.editors.series;

/*
 * Stand-in for the chart library (no registry serves it): PolarEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class PolarEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public javax.swing.JLabel jLabel5 = new javax.swing.JLabel();
	public PolarEditor() {
	}
}
