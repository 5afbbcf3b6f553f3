/*
 * Stand-in for the chart library (no registry serves it): Page with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Page extends com.talverex.teechart.TeeBase {
	private int count_;
	private int current_;
	private int maxPointsPerPage_;
	private boolean scaleLastPage_;
	public Page() {
	}
	public Page(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	public int getCount() {
		return count_;
	}
	public int getCurrent() {
		return current_;
	}
	public int getMaxPointsPerPage() {
		return maxPointsPerPage_;
	}
	public boolean getScaleLastPage() {
		return scaleLastPage_;
	}
	public void next() {
	}
	public void previous() {
	}
	public void setCurrent(int value) {
		this.current_ = value;
	}
	public void setMaxPointsPerPage(int value) {
		this.maxPointsPerPage_ = value;
	}
	public void setScaleLastPage(boolean value) {
		this.scaleLastPage_ = value;
	}
}
