/*
 * Stand-in for the chart library (no registry serves it): passes spDrawEvery change events to
 * SeriesMarksEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class SeriesMarksEditor_spDrawEvery_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.SeriesMarksEditor adaptee;
	public SeriesMarksEditor_spDrawEvery_changeAdapter(com.talverex.teechart.editors.series.SeriesMarksEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spDrawEvery_stateChanged(e);
	}
}
