/*
 * Stand-in for the chart library (no registry serves it): SurfaceEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class SurfaceEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public SurfaceEditor() {
	}
}
