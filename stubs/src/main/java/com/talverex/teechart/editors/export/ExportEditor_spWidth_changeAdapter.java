/*
 * Stand-in for the chart library (no registry serves it): passes spWidth change events to
 * ExportEditor.change_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_spWidth_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_spWidth_changeAdapter(com.talverex.teechart.editors.export.ExportPanel p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spWidth_stateChanged(p0);
	}
}
