/*
 * Stand-in for the chart library (no registry serves it): passes jCheckBox2 action events to
 * ExportEditor.action_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_jCheckBox2_actionAdapter implements java.awt.event.ActionListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_jCheckBox2_actionAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		adaptee.jCheckBox2_actionPerformed(e);
	}
}
