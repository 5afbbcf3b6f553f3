/*
 * Stand-in for the chart library (no registry serves it): passes spLength change events to
 * SeriesMarksEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class SeriesMarksEditor_spLength_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.SeriesMarksEditor adaptee;
	public SeriesMarksEditor_spLength_changeAdapter(com.talverex.teechart.editors.series.SeriesMarksEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spLength_stateChanged(e);
	}
}
