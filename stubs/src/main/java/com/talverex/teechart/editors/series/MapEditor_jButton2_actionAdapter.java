/*
 * Stand-in for the chart library (no registry serves it): passes jButton2 action events to
 * MapEditor.action_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_jButton2_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_jButton2_actionAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
