/*
 * Stand-in for the chart library (no registry serves it): TeeMouseEvent with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class TeeMouseEvent extends com.talverex.teechart.events.TeeEvent {
	public TeeMouseEvent(java.lang.Object source) {
		super(source);
	}
}
