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
	public static java.lang.String getIncrementText(double increment, boolean dateTime, java.lang.Object exactDateTime, java.lang.String valueFormat) {
		return null;
	}
	public void setLocationRelativeTo(com.talverex.teechart.editors.AxesEditor component) {
	}
	public void setModal(boolean modal) {
	}
	public void setSize(int width, int height) {
	}
	public int showModal() {
		return 0;
	}
}
