/*
 * Stand-in for the chart library (no registry serves it): PolarEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class PolarEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public javax.swing.JLabel jLabel5 = new javax.swing.JLabel();
	public PolarEditor() {
	}
}
