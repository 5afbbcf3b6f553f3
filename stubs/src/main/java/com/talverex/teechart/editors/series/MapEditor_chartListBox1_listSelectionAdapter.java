/*
 * Stand-in for the chart library (no registry serves it): passes chartListBox1 listSelection events to
 * MapEditor.listSelection_*.
 */
package com.talverex.teechart.editors.series;

public class MapEditor_chartListBox1_listSelectionAdapter implements javax.swing.event.ListSelectionListener {
	public com.talverex.teechart.editors.series.MapEditor adaptee;
	public MapEditor_chartListBox1_listSelectionAdapter(com.talverex.teechart.editors.series.MapEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		adaptee.chartListBox1_valueChanged(e);
	}
}
