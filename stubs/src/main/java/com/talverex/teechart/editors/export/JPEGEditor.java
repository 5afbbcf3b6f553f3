/*
 * Stand-in for the chart library (no registry serves it): JPEGEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.export;

public class JPEGEditor extends com.talverex.teechart.editors.export.ExportEditors {
	public JPEGEditor() {
	}
}
