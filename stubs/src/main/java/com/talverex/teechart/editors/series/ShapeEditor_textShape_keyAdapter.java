/*
 * Stand-in for the chart library (no registry serves it): passes textShape key events to
 * ShapeEditor.key_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_textShape_keyAdapter extends java.awt.event.KeyAdapter {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_textShape_keyAdapter(com.talverex.teechart.editors.series.ShapeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void keyAdapter(java.awt.event.KeyEvent e) {
		adaptee.textShape_keyAdapter(e);
	}
	public void keyReleased(java.awt.event.KeyEvent e) {
		adaptee.textShape_keyReleased(e);
	}
}
