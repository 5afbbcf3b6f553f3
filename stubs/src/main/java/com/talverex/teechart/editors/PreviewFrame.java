/*
 * Stand-in for the chart library (no registry serves it): PreviewFrame with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class PreviewFrame extends javax.swing.JPanel {
	public PreviewFrame() {
	}
	public PreviewFrame(com.talverex.teechart.Chart chart, com.talverex.teechart.editors.ChartEditorPanel editor) {
	}
}
