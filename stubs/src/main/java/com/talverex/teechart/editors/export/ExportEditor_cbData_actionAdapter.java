/*
 * Stand-in for the chart library (no registry serves it): passes cbData action events to
 * ExportEditor.action_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_cbData_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_cbData_actionAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.cbData_actionPerformed(e);
	}
}
