/*
 * Stand-in for the chart library (no registry serves it): passes spHeadSize change events to
 * SeriesMarksEditor.change_*.
 */
package com.talverex.teechart.editors.series;

public class SeriesMarksEditor_spHeadSize_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.series.SeriesMarksEditor adaptee;
	public SeriesMarksEditor_spHeadSize_changeAdapter(com.talverex.teechart.editors.series.SeriesMarksEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spHeadSize_stateChanged(e);
	}
}
