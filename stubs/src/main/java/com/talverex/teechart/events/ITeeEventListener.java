package com.talverex.teechart.events;

/*
 * Stand-in for the chart library (no registry serves it): ITeeEventListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public interface ITeeEventListener extends java.util.EventListener {
	public default com.talverex.teechart.Aspect getAspect() {
		return null;
	}
	public default com.talverex.teechart.axis.Axes getAxes() {
		return null;
	}
	public default com.talverex.teechart.styles.Series getSeries(int p0) {
		return null;
	}
	public default boolean getSeriesCount() {
		return false;
	}
	public default void invokeEvent(com.talverex.teechart.events.TeeEvent p0) {
	}
}
