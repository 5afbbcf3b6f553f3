/*
 * Stand-in for the chart library (no registry serves it): passes jCheckBox1 item events to
 * ExportEditor.item_*.
 */
package com.talverex.teechart.editors.export;

public class ExportEditor_jCheckBox1_itemAdapter implements java.awt.event.ItemListener {
	public com.talverex.teechart.editors.export.ExportPanel adaptee;
	public ExportEditor_jCheckBox1_itemAdapter(com.talverex.teechart.editors.export.ExportPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		adaptee.jCheckBox1_itemStateChanged(e);
	}
}
