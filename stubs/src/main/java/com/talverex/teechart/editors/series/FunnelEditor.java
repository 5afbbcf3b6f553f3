/*
 * Stand-in for the chart library (no registry serves it): FunnelEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.series;

public class FunnelEditor extends com.talverex.teechart.editors.BaseSeriesEditor {
	public FunnelEditor() {
	}
}
