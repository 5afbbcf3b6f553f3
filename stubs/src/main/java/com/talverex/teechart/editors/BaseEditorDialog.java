/*
 * Stand-in for the chart library (no registry serves it): BaseEditorDialog with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class BaseEditorDialog extends javax.swing.JDialog {
	public BaseEditorDialog() {
	}
	public BaseEditorDialog(javax.swing.JFrame owner, com.talverex.teechart.editors.GradientEditor editor) {
	}
	public BaseEditorDialog(javax.swing.JFrame owner, com.talverex.teechart.editors.ShadowEditor editor) {
	}
	public BaseEditorDialog(javax.swing.JFrame owner, com.talverex.teechart.editors.ShapeEditor editor) {
	}
	public void closeDialog(java.awt.event.ActionEvent e) {
	}
	public static void showModal(com.talverex.teechart.editors.ShadowEditor panel) {
	}
	public static void showModal(com.talverex.teechart.editors.ShapeEditor panel) {
	}
	/** Shows the panel in a modal dialog; returns when the dialog is closed. */
	public static void showModal(com.talverex.teechart.editors.export.ExportPanel panel) {
		BaseEditorDialog dialog = new BaseEditorDialog();
		dialog.setTitle(com.talverex.teechart.languages.Language.getString("Export"));
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}
