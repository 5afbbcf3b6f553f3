/*
 * Stand-in for the chart library (no registry serves it): passes textShape key events to
 * ShapeEditor.key_*.
 */
package com.talverex.teechart.editors.series;

public class ShapeEditor_textShape_keyAdapter extends java.awt.event.KeyAdapter {
	public com.talverex.teechart.editors.series.ShapeEditor adaptee;
	public ShapeEditor_textShape_keyAdapter(com.talverex.teechart.editors.series.ShapeEditor p0) {
		this.adaptee = p0;
	}
	public void keyAdapter(java.awt.event.KeyEvent p0) {
		adaptee.textShape_keyAdapter(p0);
	}
	public void keyReleased(java.awt.event.KeyEvent p0) {
		adaptee.textShape_keyReleased(p0);
	}
}
