/*
 * Stand-in for the chart library (no registry serves it): TextEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class TextEditor extends javax.swing.JPanel {
	public TextEditor() {
	}
	public TextEditor(javax.swing.JPanel parent, com.talverex.teechart.drawing.ChartFont font) {
	}
}
