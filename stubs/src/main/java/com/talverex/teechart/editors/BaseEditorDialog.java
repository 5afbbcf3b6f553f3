/*
 * Stand-in for the chart library (no registry serves it): BaseEditorDialog with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BaseEditorDialog extends javax.swing.JDialog {
	public BaseEditorDialog() {
	}
	public BaseEditorDialog(javax.swing.JFrame p0, com.talverex.teechart.editors.GradientEditor p1) {
	}
	public BaseEditorDialog(javax.swing.JFrame p0, com.talverex.teechart.editors.ShadowEditor p1) {
	}
	public BaseEditorDialog(javax.swing.JFrame p0, com.talverex.teechart.editors.ShapeEditor p1) {
	}
	public void closeDialog(java.awt.event.ActionEvent p0) {
	}
	public static void showModal(com.talverex.teechart.editors.ShadowEditor p0) {
	}
	public static void showModal(com.talverex.teechart.editors.ShapeEditor p0) {
	}
	/** Shows the panel in a modal dialog; returns when the dialog is closed. */
	public static void showModal(com.talverex.teechart.editors.export.ExportPanel p0) {
		BaseEditorDialog dialog = new BaseEditorDialog();
		dialog.setTitle(com.talverex.teechart.languages.Language.getString("Export"));
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(p0);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}
