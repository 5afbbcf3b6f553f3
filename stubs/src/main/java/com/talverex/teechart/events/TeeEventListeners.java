/*
 * Stand-in for the chart library (no registry serves it): TeeEventListeners with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class TeeEventListeners extends java.util.ArrayList {
	public TeeEventListeners() {
	}
	/**
	 * This always gives null, even when the list holds listeners.
	 */
	public com.talverex.teechart.events.ITeeEventListener getEvent(int index) {
		return null;
	}
}
