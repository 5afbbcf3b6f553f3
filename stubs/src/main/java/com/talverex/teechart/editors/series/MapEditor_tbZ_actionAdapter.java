/*
 * Stand-in for the chart library (no registry serves it): passes tbZ action events to
 * MapEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_tbZ_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_tbZ_actionAdapter(com.talverex.teechart.editors.series.MapEditor p0) {
		this.adaptee = p0;
	}
	public void actionPerformed(java.awt.event.ActionEvent p0) {
		adaptee.tbZ_actionPerformed(p0);
	}
}
