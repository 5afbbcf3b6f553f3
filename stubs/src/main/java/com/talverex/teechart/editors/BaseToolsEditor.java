/*
 * Stand-in for the chart library (no registry serves it): BaseToolsEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BaseToolsEditor extends javax.swing.JPanel {
	public BaseToolsEditor() {
	}
	public void setTool(com.talverex.teechart.tools.Tool tool) {
	}
}
