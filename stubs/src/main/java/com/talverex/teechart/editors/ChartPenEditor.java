/*
 * Stand-in for the chart library (no registry serves it): ChartPenEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class ChartPenEditor extends javax.swing.JPanel {
	public javax.swing.JCheckBox cbVisible = new javax.swing.JCheckBox();
	public javax.swing.JPanel penPanel = new javax.swing.JPanel();
	public ChartPenEditor() {
	}
	public void refreshControls(com.talverex.teechart.drawing.ChartPen pen) {
	}
	public static boolean showDialog(java.lang.Object parent, com.talverex.teechart.drawing.ChartPen pen) {
		return false;
	}
}
