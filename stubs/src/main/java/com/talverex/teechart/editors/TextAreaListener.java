/*
 * Stand-in for the chart library (no registry serves it): TextAreaListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class TextAreaListener implements javax.swing.event.DocumentListener {
	public TextAreaListener() {
	}
	public TextAreaListener(com.talverex.teechart.editors.TitleEditor p0) {
	}
	public void changedUpdate(javax.swing.event.DocumentEvent p0) {
	}
	public void insertUpdate(javax.swing.event.DocumentEvent p0) {
	}
	public void removeUpdate(javax.swing.event.DocumentEvent p0) {
	}
}
