/*
 * Stand-in for the chart library (no registry serves it): TeeBase with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class TeeBase {
	public com.talverex.teechart.IBaseChart chart;
	public TeeBase() {
	}
	public TeeBase(com.talverex.teechart.IBaseChart ownerChart) {
		chart = ownerChart;
	}
	public TeeBase(com.talverex.teechart.Chart ownerChart) {
		chart = ownerChart;
	}
	public com.talverex.teechart.IBaseChart getChart() {
		return chart;
	}
	public void invalidate() {
	}
	public boolean setBooleanProperty(boolean oldValue, boolean newValue) {
		return false;
	}
	public void setChart(com.talverex.teechart.IBaseChart chart) {
		this.chart = chart;
	}
	public com.talverex.teechart.drawing.Color setColorProperty(com.talverex.teechart.drawing.Color oldValue, com.talverex.teechart.drawing.Color newValue) {
		return null;
	}
	public double setDoubleProperty(double oldValue, double newValue) {
		return 0;
	}
	public int setIntegerProperty(int oldValue, int newValue) {
		return 0;
	}
	public java.lang.String setStringProperty(java.lang.String oldValue, java.lang.String newValue) {
		return newValue;
	}
}
