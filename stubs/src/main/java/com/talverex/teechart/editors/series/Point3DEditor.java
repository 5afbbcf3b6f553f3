/*
 * Stand-in for the chart library (no registry serves it): Point3DEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class Point3DEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public Point3DEditor() {
	}
}
