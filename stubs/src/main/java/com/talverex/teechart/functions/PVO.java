/*
 * Stand-in for the chart library (no registry serves it): PVO with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.functions;

public class PVO extends com.talverex.teechart.functions.Function {
	private boolean percentage_;
	private double period_;
	private int period2_;
	public PVO() {
	}
	public boolean getPercentage() {
		return percentage_;
	}
	public double getPeriod() {
		return period_;
	}
	public int getPeriod2() {
		return period2_;
	}
	public void setPercentage(boolean value) {
		this.percentage_ = value;
	}
	/**
	 * The value is ignored, so getPeriod stays 0, unlike the library.
	 */
	public void setPeriod(int value) {
	}
	public void setPeriod2(java.lang.Integer value) {
	}
}
