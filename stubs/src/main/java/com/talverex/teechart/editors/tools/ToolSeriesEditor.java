/*
 * Stand-in for the chart library (no registry serves it): ToolSeriesEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.tools;

public class ToolSeriesEditor extends com.talverex.teechart.editors.BaseToolsEditor {
	public ToolSeriesEditor() {
	}
}
