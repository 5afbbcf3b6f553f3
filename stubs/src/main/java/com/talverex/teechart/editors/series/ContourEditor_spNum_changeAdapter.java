/*
 * Stand-in for the chart library (no registry serves it): passes spNum change events to
 * ContourEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class ContourEditor_spNum_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.ContourEditor adaptee;
	public ContourEditor_spNum_changeAdapter(com.talverex.teechart.editors.series.ContourEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spNum_stateChanged(p0);
	}
}
