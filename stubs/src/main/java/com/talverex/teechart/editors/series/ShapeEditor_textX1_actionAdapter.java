/*
 * Stand-in for the chart library (no registry serves it): passes textX1 action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_textX1_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_textX1_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.textX1_actionPerformed(e);
	}
}
