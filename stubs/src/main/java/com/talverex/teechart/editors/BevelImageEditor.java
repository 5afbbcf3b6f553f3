/*
 * Stand-in for the chart library (no registry serves it): BevelImageEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BevelImageEditor extends javax.swing.JPanel {
	public BevelImageEditor() {
	}
	public BevelImageEditor(com.talverex.teechart.drawing.Bevel p0) {
	}
	public void cbVisible_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void doEnableControls(boolean p0) {
	}
	public void spWidth_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
}
