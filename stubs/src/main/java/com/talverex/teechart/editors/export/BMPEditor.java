/*
 * Stand-in for the chart library (no registry serves it): BMPEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.export;

public class BMPEditor extends com.talverex.teechart.editors.export.ExportEditors {
	public BMPEditor() {
	}
}
