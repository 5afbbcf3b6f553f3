/*
 * Stand-in for the chart library (no registry serves it): passes rbHorizRight action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_rbHorizRight_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_rbHorizRight_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.rbHorizRight_actionPerformed(e);
	}
}
