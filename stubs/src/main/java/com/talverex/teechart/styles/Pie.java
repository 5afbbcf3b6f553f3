/*
 * Stand-in for the chart library (no registry serves it): Pie with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Pie extends com.talverex.teechart.styles.Circular {
	public int iDonutPercent;
	private com.talverex.teechart.styles.ExplodedSliceList explodedSlice_;
	public Pie() {
	}
	public Pie(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void drawPie(int valueIndex) {
	}
	public com.talverex.teechart.styles.ExplodedSliceList getExplodedSlice() {
		if (explodedSlice_ == null) {
			explodedSlice_ = new com.talverex.teechart.styles.ExplodedSliceList();
		}
		return explodedSlice_;
	}
	public void setCircled(boolean circled) {
	}
	public void setDonutPercent(int donutPercent) {
	}
}
