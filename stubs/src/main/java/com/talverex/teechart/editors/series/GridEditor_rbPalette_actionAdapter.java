/*
 * Stand-in for the chart library (no registry serves it): passes rbPalette action events to
 * GridEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_rbPalette_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_rbPalette_actionAdapter(com.talverex.teechart.editors.series.GridEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.rbPalette_actionPerformed(e);
	}
}
