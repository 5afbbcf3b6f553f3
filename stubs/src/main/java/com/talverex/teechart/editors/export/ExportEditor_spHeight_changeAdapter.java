/*
 * Stand-in for the chart library (no registry serves it): passes spHeight change events to
 * ExportEditor.change_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_spHeight_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_spHeight_changeAdapter(com.talverex.teechart.editors.export.ExportPanel p0) {
		this.adaptee = p0;
	}
	public void stateChanged(javax.swing.event.ChangeEvent p0) {
		adaptee.spHeight_stateChanged(p0);
	}
}
