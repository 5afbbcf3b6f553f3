/*
 * Stand-in for the chart library (no registry serves it): passes spYPos change events to
 * ContourEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class ContourEditor_spYPos_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.ContourEditor adaptee;
	public ContourEditor_spYPos_changeAdapter(com.talverex.teechart.editors.series.ContourEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spYPos_stateChanged(e);
	}
}
