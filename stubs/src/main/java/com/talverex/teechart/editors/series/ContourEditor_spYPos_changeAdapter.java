/*
 * Stand-in for the chart library (no registry serves it): passes spYPos change events to
 * ContourEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class ContourEditor_spYPos_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.ContourEditor adaptee;
	public ContourEditor_spYPos_changeAdapter(com.talverex.teechart.editors.series.ContourEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spYPos_stateChanged(p0);
	}
}
