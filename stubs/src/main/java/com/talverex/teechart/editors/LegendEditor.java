/*
 * Stand-in for the chart library (no registry serves it): LegendEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class LegendEditor extends javax.swing.JPanel {
	public LegendEditor() {
	}
	public LegendEditor(com.talverex.teechart.Chart p0) {
	}
	public static void editLegend(java.lang.Object p0, com.talverex.teechart.legend.Legend p1) {
	}
	public void rbRight_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void rbTop_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void spColWi_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spCustLeft_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spCustTop_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spMargin_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spTopPos_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spVertical_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
}
