/*
 * Stand-in for the chart library (no registry serves it): TeeBase with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class TeeBase {
	public com.talverex.teechart.IBaseChart chart;
	public TeeBase() {
	}
	public TeeBase(com.talverex.teechart.IBaseChart p0) {
		chart = p0;
	}
	public TeeBase(com.talverex.teechart.Chart p0) {
		chart = p0;
	}
	public com.talverex.teechart.IBaseChart getChart() {
		return chart;
	}
	public void invalidate() {
	}
	public boolean setBooleanProperty(boolean p0, boolean p1) {
		return false;
	}
	public void setChart(com.talverex.teechart.IBaseChart p0) {
		this.chart = p0;
	}
	public com.talverex.teechart.drawing.Color setColorProperty(com.talverex.teechart.drawing.Color p0, com.talverex.teechart.drawing.Color p1) {
		return null;
	}
	public double setDoubleProperty(double p0, double p1) {
		return 0;
	}
	public int setIntegerProperty(int p0, int p1) {
		return 0;
	}
	public java.lang.String setStringProperty(java.lang.String p0, java.lang.String p1) {
		return p1;
	}
}
