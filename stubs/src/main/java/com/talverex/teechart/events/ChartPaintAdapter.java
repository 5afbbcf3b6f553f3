/*
 * Stand-in for the chart library (no registry serves it): ChartPaintAdapter with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class ChartPaintAdapter implements com.talverex.teechart.events.ChartPaintListener {
	public ChartPaintAdapter() {
	}
	public void chartPainted(com.talverex.teechart.events.ChartDrawEvent e) {
	}
}
