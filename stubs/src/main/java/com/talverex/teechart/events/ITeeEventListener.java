/*
 * Stand-in for the chart library (no registry serves it): ITeeEventListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface ITeeEventListener extends java.util.EventListener {
	public default void invokeEvent(com.talverex.teechart.events.TeeEvent e) {
	}
}
