/*
 * Stand-in for the chart library (no registry serves it): passes cbXML action events to
 * ExportEditor.action_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_cbXML_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_cbXML_actionAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbXML_actionPerformed(e);
	}
}
