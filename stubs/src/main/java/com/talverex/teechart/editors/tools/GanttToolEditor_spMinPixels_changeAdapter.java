/*
 * Stand-in for the chart library (no registry serves it): passes spMinPixels change events to
 * GanttToolEditor.change_*.
 */
package com.talverex.teechart.editors.tools;

public class GanttToolEditor_spMinPixels_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.tools.GanttToolEditor adaptee;
	public GanttToolEditor_spMinPixels_changeAdapter(com.talverex.teechart.editors.tools.GanttToolEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spMinPixels_stateChanged(e);
	}
}
