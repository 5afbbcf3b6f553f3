/*
 * Stand-in for the chart library (no registry serves it): passes spTransparency change events to
 * MapEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_spTransparency_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_spTransparency_changeAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spTransparency_stateChanged(e);
	}
}
