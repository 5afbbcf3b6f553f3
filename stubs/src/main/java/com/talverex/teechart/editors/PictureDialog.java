/*
 * Stand-in for the chart library (no registry serves it): PictureDialog with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class PictureDialog extends javax.swing.JDialog {
	public PictureDialog() {
	}
	public static java.io.File getFileName(java.lang.Object parent) {
		return null;
	}
}
