/*
 * Stand-in for the chart library (no registry serves it): ImageFilter with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.export;

public class ImageFilter extends javax.swing.filechooser.FileFilter {
	private java.lang.String description_;
	public ImageFilter() {
	}
	public boolean accept(java.io.File file) {
		return true;
	}
	public java.lang.String getDescription() {
		return "";
	}
}
