/*
 * Stand-in for the chart library (no registry serves it): passes bShapeBrush action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_bShapeBrush_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_bShapeBrush_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.bShapeBrush_actionPerformed(p0);
	}
}
