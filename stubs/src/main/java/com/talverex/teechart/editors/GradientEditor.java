/*
 * Stand-in for the chart library (no registry serves it): GradientEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class GradientEditor extends javax.swing.JPanel {
	public GradientEditor() {
	}
	public GradientEditor(com.talverex.teechart.drawing.Gradient gradient) {
	}
	public static void edit(java.awt.Component parent, com.talverex.teechart.drawing.Gradient gradient) {
	}
	public void refreshControls(com.talverex.teechart.drawing.Gradient gradient) {
	}
}
