/*
 * Stand-in for the chart library (no registry serves it): ChartPaintListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface ChartPaintListener extends java.util.EventListener {
	public default void chartPainted(com.talverex.teechart.events.ChartDrawEvent e) {
	}
}
