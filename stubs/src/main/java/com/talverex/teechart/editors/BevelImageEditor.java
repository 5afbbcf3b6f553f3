/*
 * Stand-in for the chart library (no registry serves it): BevelImageEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BevelImageEditor extends javax.swing.JPanel {
	public BevelImageEditor() {
	}
	public BevelImageEditor(com.talverex.teechart.drawing.Bevel bevel) {
	}
	public void cbVisible_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void doEnableControls(boolean enabled) {
	}
	public void spWidth_stateChanged(javax.swing.event.ChangeEvent e) {
	}
}
