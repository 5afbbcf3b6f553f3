package com.talverex.teechart.editors.tools;

/*
 * Stand-in for the chart library (no registry serves it): ToolSeriesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class ToolSeriesEditor extends com.talverex.teechart.editors.BaseToolsEditor {
	public ToolSeriesEditor() {
	}
	public void add(com.talverex.teechart.editors.ButtonPen p0) {
	}
	public void add(javax.swing.JButton p0) {
	}
	public void add(javax.swing.JCheckBox p0) {
	}
	public void add(javax.swing.JComboBox p0) {
	}
	public void add(javax.swing.JLabel p0) {
	}
	public void add(javax.swing.JPanel p0) {
	}
	public void add(javax.swing.JSpinner p0) {
	}
	public void setLayout(java.lang.Object p0) {
	}
	public void setTool(com.talverex.teechart.tools.Tool p0) {
	}
}
