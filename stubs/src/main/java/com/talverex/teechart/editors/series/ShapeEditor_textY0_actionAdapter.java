/*
 * Stand-in for the chart library (no registry serves it): passes textY0 action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_textY0_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_textY0_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.textY0_actionPerformed(p0);
	}
}
