package com.talverex.teechart.editors.functions;

/*
 * Stand-in for the chart library (no registry serves it): CCIFunctionEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class CCIFunctionEditor extends javax.swing.JPanel {
	public CCIFunctionEditor() {
	}
}
