/*
 * Stand-in for the chart library (no registry serves it): ExportEditors with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.export;

public class ExportEditors extends javax.swing.JPanel {
	public java.lang.Object options;
	public ExportEditors() {
	}
	public javax.swing.JPanel getOptions() {
		return this;
	}
	public void setOptions(javax.imageio.ImageWriteParam format) {
	}
}
