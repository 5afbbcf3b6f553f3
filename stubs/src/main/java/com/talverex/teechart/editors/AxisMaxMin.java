/*
 * Stand-in for the chart library (no registry serves it): AxisMaxMin with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors;

public class AxisMaxMin {
	public boolean isDateTime;
	public double maxMin;
	public AxisMaxMin() {
	}
	public void setLocationRelativeTo(com.talverex.teechart.editors.AxesEditor component) {
	}
	public void setModal(boolean modal) {
	}
	public void setSize(int width, int height) {
	}
	public void setTitle(java.lang.String title) {
	}
	public int showModal() {
		return 0;
	}
}
