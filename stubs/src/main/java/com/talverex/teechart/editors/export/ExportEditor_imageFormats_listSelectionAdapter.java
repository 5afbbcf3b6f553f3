/*
 * Stand-in for the chart library (no registry serves it): passes imageFormats listSelection events to
 * ExportEditor.listSelection_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_imageFormats_listSelectionAdapter implements javax.swing.event.ListSelectionListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_imageFormats_listSelectionAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		adaptee.imageFormats_valueChanged(e);
	}
}
