package com.talverex.teechart.editors.export;

/*
 * Stand-in for the chart library (no registry serves it): ExportEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class ExportEditor extends javax.swing.JPanel {
	public ExportEditor() {
	}
	public void bCopy_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void bSave_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void cbData_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void cbXML_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void imageFormats_valueChanged(javax.swing.event.ListSelectionEvent p0) {
	}
	public void jCheckBox1_itemStateChanged(java.awt.event.ItemEvent p0) {
	}
	public void jCheckBox2_actionPerformed(java.awt.event.ActionEvent p0) {
	}
	public void spHeight_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
	public void spWidth_stateChanged(javax.swing.event.ChangeEvent p0) {
	}
}
