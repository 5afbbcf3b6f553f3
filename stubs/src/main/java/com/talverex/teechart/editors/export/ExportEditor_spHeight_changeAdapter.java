/*
 * Stand-in for the chart library (no registry serves it): passes spHeight change events to
 * ExportEditor.change_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_spHeight_changeAdapter implements javax.swing.event.ChangeListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_spHeight_changeAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		adaptee.spHeight_stateChanged(e);
	}
}
