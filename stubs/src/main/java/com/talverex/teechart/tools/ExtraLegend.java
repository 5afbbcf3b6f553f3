/*
 * Stand-in for the chart library (no registry serves it): ExtraLegend with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class ExtraLegend extends com.talverex.teechart.tools.ToolSeries {
	private com.talverex.teechart.legend.Legend legend_;
	public ExtraLegend() {
	}
	public com.talverex.teechart.legend.Legend getLegend() {
		if (legend_ == null) {
			legend_ = new com.talverex.teechart.legend.Legend((com.talverex.teechart.IBaseChart) chart);
		}
		return legend_;
	}
}
