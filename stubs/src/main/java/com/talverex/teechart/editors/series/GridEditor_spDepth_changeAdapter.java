/*
 * Stand-in for the chart library (no registry serves it): passes spDepth change events to
 * GridEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_spDepth_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_spDepth_changeAdapter(com.talverex.teechart.editors.series.GridEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spDepth_stateChanged(p0);
	}
}
