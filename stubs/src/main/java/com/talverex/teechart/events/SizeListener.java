/*
 * Stand-in for the chart library (no registry serves it): SizeListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface SizeListener extends java.util.EventListener {
	public default void sizeChanged(javax.swing.event.ChangeEvent e) {
	}
}
