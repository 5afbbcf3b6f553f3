/*
 * Stand-in for the chart library (no registry serves it): passes tbText key events to
 * MapEditor.key_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_tbText_keyAdapter extends java.awt.event.KeyAdapter {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_tbText_keyAdapter(com.talverex.teechart.editors.series.MapEditor p0) {
		this.adaptee = p0;
	}
	public void keyAdapter(java.awt.event.KeyEvent p0) {
		adaptee.tbText_keyAdapter(p0);
	}
	public void keyReleased(java.awt.event.KeyEvent p0) {
		adaptee.tbText_keyReleased(p0);
	}
}
