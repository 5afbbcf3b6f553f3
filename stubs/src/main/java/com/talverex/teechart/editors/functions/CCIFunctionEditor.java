/*
 * Stand-in for the chart library (no registry serves it): CCIFunctionEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.functions;

public class CCIFunctionEditor extends javax.swing.JPanel {
	public CCIFunctionEditor() {
	}
}
