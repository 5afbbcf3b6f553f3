/*
 * Stand-in for the chart library (no registry serves it): passes rbPalette action events to
 * GridEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_rbPalette_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_rbPalette_actionAdapter(com.talverex.teechart.editors.series.GridEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.rbPalette_actionPerformed(p0);
	}
}
