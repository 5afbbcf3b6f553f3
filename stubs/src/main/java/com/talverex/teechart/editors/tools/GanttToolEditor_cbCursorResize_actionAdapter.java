/*
 * Stand-in for the chart library (no registry serves it): passes cbCursorResize action events to
 * GanttToolEditor.action_*.
 */
package com.talverex.teechart.editors.tools;

public class GanttToolEditor_cbCursorResize_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.tools.GanttToolEditor adaptee;
	public GanttToolEditor_cbCursorResize_actionAdapter(com.talverex.teechart.editors.tools.GanttToolEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbCursorResize_actionPerformed(e);
	}
}
