/*
 * Stand-in for the chart library (no registry serves it): ISeries with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public interface ISeries {
	public default boolean getActive() {
		return false;
	}
	public default com.talverex.teechart.IBaseChart getChart() {
		return null;
	}
	public default int getCount() {
		return 0;
	}
	public default int getFirstVisible() {
		return 0;
	}
	public default int getLastVisible() {
		return 0;
	}
}
