package com.talverex.teechart.editors;

/*
 * Stand-in for the chart library (no registry serves it): BaseSeriesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class BaseSeriesEditor extends javax.swing.JPanel {
	public BaseSeriesEditor() {
	}
	public void add(com.talverex.teechart.editors.ButtonColor p0, java.lang.Object p1) {
	}
	public void add(com.talverex.teechart.editors.ButtonPen p0) {
	}
	public void add(com.talverex.teechart.editors.ButtonPen p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JButton p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JCheckBox p0) {
	}
	public void add(javax.swing.JCheckBox p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JLabel p0) {
	}
	public void add(javax.swing.JLabel p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JPanel p0) {
	}
	public void add(javax.swing.JPanel p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JSlider p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JSpinner p0) {
	}
	public void add(javax.swing.JSpinner p0, java.lang.Object p1) {
	}
	public void add(javax.swing.JTabbedPane p0, java.lang.String p1) {
	}
	public void setLayout(java.awt.BorderLayout p0) {
	}
	public void setSeries(com.talverex.teechart.styles.Series p0, javax.swing.JTabbedPane p1) {
	}
	public void setVisible(boolean p0) {
	}
	public void tbText_keyAdapter(java.awt.event.KeyEvent p0) {
	}
	public void textShape_keyAdapter(java.awt.event.KeyEvent p0) {
	}
}
