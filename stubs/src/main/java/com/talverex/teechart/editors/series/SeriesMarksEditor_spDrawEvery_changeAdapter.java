/*
 * Stand-in for the chart library (no registry serves it): passes spDrawEvery change events to
 * SeriesMarksEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class SeriesMarksEditor_spDrawEvery_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.SeriesMarksEditor adaptee;
	public SeriesMarksEditor_spDrawEvery_changeAdapter(com.talverex.teechart.editors.series.SeriesMarksEditor p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spDrawEvery_stateChanged(p0);
	}
}
