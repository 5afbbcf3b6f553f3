/*
 * Stand-in for the chart library (no registry serves it): BaseSeriesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BaseSeriesEditor extends javax.swing.JPanel {
	public BaseSeriesEditor() {
	}
	public void setSeries(com.talverex.teechart.styles.Series series, javax.swing.JTabbedPane tabs) {
	}
	public void tbText_keyAdapter(java.awt.event.KeyEvent e) {
	}
	public void textShape_keyAdapter(java.awt.event.KeyEvent e) {
	}
}
