/*
 * Stand-in for the chart library (no registry serves it): ChartListBox with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class ChartListBox extends javax.swing.JList {
	private com.talverex.teechart.styles.Series series_;
	public ChartListBox() {
	}
	public void clear() {
	}
	public com.talverex.teechart.styles.Series getSeries() {
		if (series_ == null) {
			series_ = new com.talverex.teechart.styles.Series();
		}
		return series_;
	}
	public void setChart(com.talverex.teechart.Chart p0) {
	}
}
