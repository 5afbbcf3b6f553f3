/*
 * Stand-in for the chart library (no registry serves it): passes jTabbedPane1 change events to
 * ShapeEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_jTabbedPane1_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_jTabbedPane1_changeAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.jTabbedPane1_stateChanged(e);
	}
}
