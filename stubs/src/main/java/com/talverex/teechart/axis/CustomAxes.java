/*
 * Stand-in for the chart library (no registry serves it): CustomAxes with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class CustomAxes extends java.util.ArrayList {
	public CustomAxes() {
	}
	public com.talverex.teechart.axis.Axis getAxis(int index) {
		return (com.talverex.teechart.axis.Axis) get(index);
	}
}
