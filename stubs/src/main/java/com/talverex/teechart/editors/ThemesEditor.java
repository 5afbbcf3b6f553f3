/*
 * Stand-in for the chart library (no registry serves it): ThemesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class ThemesEditor extends javax.swing.JPanel {
	public ThemesEditor() {
	}
	public ThemesEditor(com.talverex.teechart.Chart chart) {
	}
	public void cbPalettes_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void jButtonApply_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void themes_valueChanged(javax.swing.event.ListSelectionEvent e) {
	}
}
