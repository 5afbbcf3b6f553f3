/*
 * Stand-in for the chart library (no registry serves it): Smoothing with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.functions;

public class Smoothing extends com.talverex.teechart.functions.Function {
	private double factor_;
	private boolean interpolate_;
	public Smoothing() {
	}
	public double getFactor() {
		return factor_;
	}
	public boolean getInterpolate() {
		return interpolate_;
	}
	/**
	 * The value is ignored, so getFactor stays 0, unlike the library.
	 */
	public void setFactor(int value) {
	}
	public void setInterpolate(boolean value) {
		this.interpolate_ = value;
	}
}
