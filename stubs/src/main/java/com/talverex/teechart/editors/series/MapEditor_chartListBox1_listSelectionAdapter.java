/*
 * Stand-in for the chart library (no registry serves it): passes chartListBox1 listSelection events to
 * MapEditor.listSelection_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_chartListBox1_listSelectionAdapter implements javax.swing.event.ListSelectionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_chartListBox1_listSelectionAdapter(com.talverex.teechart.editors.series.MapEditor p0) {
		this.adaptee = p0;
	}
	public void valueChanged(javax.swing.event.ListSelectionEvent p0) {
		adaptee.chartListBox1_valueChanged(p0);
	}
}
