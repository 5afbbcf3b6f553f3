/*
 * Stand-in for the chart library (no registry serves it): LegendEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class LegendEditor extends javax.swing.JPanel {
	public LegendEditor() {
	}
	public LegendEditor(com.talverex.teechart.Chart chart) {
	}
	public static void editLegend(java.lang.Object parent, com.talverex.teechart.legend.Legend legend) {
	}
	public void rbRight_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void rbTop_actionPerformed(java.awt.event.ActionEvent e) {
	}
	public void spColWi_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spCustLeft_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spCustTop_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spMargin_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spTopPos_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spVertical_stateChanged(javax.swing.event.ChangeEvent e) {
	}
}
