/*
 * Stand-in for the chart library (no registry serves it): BevelEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BevelEditor extends javax.swing.JPanel {
	public BevelEditor() {
	}
	public BevelEditor(com.talverex.teechart.drawing.Bevel bevel) {
	}
	public void doEnableControls(boolean enabled) {
	}
	public void refreshControls(com.talverex.teechart.drawing.Bevel bevel) {
	}
}
