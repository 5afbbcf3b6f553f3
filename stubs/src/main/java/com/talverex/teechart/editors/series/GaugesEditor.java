/*
 * Stand-in for the chart library (no registry serves it): GaugesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class GaugesEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public GaugesEditor() {
	}
	public void sp4_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spDistance_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spMax_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spMin_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spTotalAngle_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void spValue_stateChanged(javax.swing.event.ChangeEvent e) {
	}
	public void textBox1_actionPerformed(java.awt.event.ActionEvent e) {
	}
}
