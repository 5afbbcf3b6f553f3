package com.talverex.teechart.events;

/*
 * Stand-in for the chart library (no registry serves it): SizeListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public interface SizeListener extends java.util.EventListener {
	public default void sizeChanged(javax.swing.event.ChangeEvent p0) {
	}
}
