/*
 * Stand-in for the chart library (no registry serves it): AxisTitle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisTitle extends com.talverex.teechart.TextShape {
	private int angle_;
	private int customSize_;
	public AxisTitle(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public AxisTitle() {
	}
	public int getAngle() {
		return angle_;
	}
	public java.lang.String getCaption() {
		return getText();
	}
	public int getCustomSize() {
		return customSize_;
	}
	public void setAngle(java.lang.Integer angle) {
	}
	public void setCustomSize(java.lang.Integer customSize) {
	}
}
