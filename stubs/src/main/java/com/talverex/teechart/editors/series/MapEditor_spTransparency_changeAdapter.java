/*
 * Stand-in for the chart library (no registry serves it): passes spTransparency change events to
 * MapEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_spTransparency_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_spTransparency_changeAdapter(com.talverex.teechart.editors.series.MapEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spTransparency_stateChanged(p0);
	}
}
