/*
 * Stand-in for the chart library (no registry serves it): passes spPalette change events to
 * GridEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_spPalette_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_spPalette_changeAdapter(com.talverex.teechart.editors.series.GridEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spPalette_stateChanged(p0);
	}
}
