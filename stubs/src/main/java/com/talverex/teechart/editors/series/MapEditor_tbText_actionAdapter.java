/*
 * Stand-in for the chart library (no registry serves it): passes tbText action events to
 * MapEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_tbText_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_tbText_actionAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.tbText_actionPerformed(e);
	}
}
