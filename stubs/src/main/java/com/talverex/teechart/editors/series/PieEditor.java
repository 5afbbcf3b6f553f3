/*
 * Stand-in for the chart library (no registry serves it): PieEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class PieEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public PieEditor() {
	}
}
