/*
 * Stand-in for the chart library (no registry serves it): passes tbZ action events to
 * MapEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_tbZ_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_tbZ_actionAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.tbZ_actionPerformed(e);
	}
}
