/*
 * Stand-in for the chart library (no registry serves it): GeneralEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class GeneralEditor extends javax.swing.JPanel {
	public GeneralEditor() {
	}
	public GeneralEditor(com.talverex.teechart.Chart chart) {
	}
}
