/*
 * Stand-in for the chart library (no registry serves it): CLVFunctionEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.functions;

public class CLVFunctionEditor extends javax.swing.JPanel {
	public CLVFunctionEditor() {
	}
}
