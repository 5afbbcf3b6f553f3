/*
 * Stand-in for the chart library (no registry serves it): TextAreaListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class TextAreaListener implements javax.swing.event.DocumentListener {
	public TextAreaListener() {
	}
	public TextAreaListener(com.talverex.teechart.editors.TitleEditor editor) {
	}
	public void changedUpdate(javax.swing.event.DocumentEvent e) {
	}
	public void insertUpdate(javax.swing.event.DocumentEvent e) {
	}
	public void removeUpdate(javax.swing.event.DocumentEvent e) {
	}
}
