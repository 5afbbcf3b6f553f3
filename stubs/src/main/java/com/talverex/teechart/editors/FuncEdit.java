/*
 * Stand-in for the chart library (no registry serves it): FuncEdit with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class FuncEdit extends javax.swing.JPanel {
	public FuncEdit() {
	}
	public FuncEdit(com.talverex.teechart.styles.Series series) {
	}
	public void bNone_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void cbSingle_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void cbValues_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void jTabbedPane1_stateChanged(javax.swing.event.ChangeEvent e) {
	}
}
