/*
 * Stand-in for the chart library (no registry serves it): passes tbText key events to
 * MapEditor.key_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_tbText_keyAdapter extends java.awt.event.KeyAdapter {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_tbText_keyAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void keyAdapter(java.awt.event.KeyEvent e) {
		adaptee.tbText_keyAdapter(e);
	}
	public void keyReleased(java.awt.event.KeyEvent e) {
		adaptee.tbText_keyReleased(e);
	}
}
