/*
 * Stand-in for the chart library (no registry serves it): MovingAverage with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.functions;

public class MovingAverage extends com.talverex.teechart.functions.Function {
	private double period_;
	private boolean weighted_;
	private boolean weightedIndex_;
	public MovingAverage() {
	}
	public double getPeriod() {
		return period_;
	}
	public boolean getWeighted() {
		return weighted_;
	}
	public boolean getWeightedIndex() {
		return weightedIndex_;
	}
	/**
	 * The value is ignored, so getPeriod stays 0, unlike the library.
	 */
	public void setPeriod(int value) {
	}
	public void setWeighted(boolean value) {
		this.weighted_ = value;
	}
	public void setWeightedIndex(boolean value) {
		this.weightedIndex_ = value;
	}
}
