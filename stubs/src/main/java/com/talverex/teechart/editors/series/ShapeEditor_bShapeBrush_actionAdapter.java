/*
 * Stand-in for the chart library (no registry serves it): passes bShapeBrush action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_bShapeBrush_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_bShapeBrush_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.bShapeBrush_actionPerformed(e);
	}
}
