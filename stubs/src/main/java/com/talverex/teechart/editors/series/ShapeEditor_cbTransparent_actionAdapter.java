/*
 * Stand-in for the chart library (no registry serves it): passes cbTransparent action events to
 * ShapeEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_cbTransparent_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_cbTransparent_actionAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbTransparent_actionPerformed(e);
	}
}
