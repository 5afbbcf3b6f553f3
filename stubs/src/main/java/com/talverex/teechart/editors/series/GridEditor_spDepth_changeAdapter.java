/*
 * Stand-in for the chart library (no registry serves it): passes spDepth change events to
 * GridEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class GridEditor_spDepth_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.GridEditor adaptee;
	public GridEditor_spDepth_changeAdapter(com.talverex.teechart.editors.series.GridEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spDepth_stateChanged(e);
	}
}
