/*
 * Stand-in for the chart library (no registry serves it): passes spMinPixels change events to
 * GanttToolEditor.change_*.
 */
package com.talverex.teechart.editors.tools;

public class GanttToolEditor_spMinPixels_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.tools.GanttToolEditor adaptee;
	public GanttToolEditor_spMinPixels_changeAdapter(com.talverex.teechart.editors.tools.GanttToolEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spMinPixels_stateChanged(p0);
	}
}
