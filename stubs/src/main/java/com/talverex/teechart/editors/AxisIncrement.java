/*
 * Stand-in for the chart library (no registry serves it): AxisIncrement with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class AxisIncrement {
	public double dIncrement;
	public java.lang.Object iStep;
	public boolean isDateTime;
	public boolean isExact;
	public AxisIncrement() {
	}
	public void dispose() {
	}
	public static java.lang.String getIncrementText(double p0, boolean p1, java.lang.Object p2, java.lang.String p3) {
		return null;
	}
	public void setLocationRelativeTo(com.talverex.teechart.editors.AxesEditor p0) {
	}
	public void setModal(boolean p0) {
	}
	public void setSize(int p0, int p1) {
	}
	public int showModal() {
		return 0;
	}
}
