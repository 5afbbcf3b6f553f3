/*
 * Stand-in for the chart library (no registry serves it): TeeEvent with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class TeeEvent extends java.util.EventObject {
	public java.lang.Object sender;
	public TeeEvent(java.lang.Object source) {
		super(source);
	}
}
