/*
 * Stand-in for the chart library (no registry serves it): StackBarEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class StackBarEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public StackBarEditor() {
	}
	public StackBarEditor(com.talverex.teechart.styles.CustomBar bar) {
	}
}
