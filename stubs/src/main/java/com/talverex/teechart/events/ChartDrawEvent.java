/*
 * Stand-in for the chart library (no registry serves it): ChartDrawEvent with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class ChartDrawEvent extends com.talverex.teechart.events.TeeEvent {
	private int drawPart_;
	private int iD_;
	/**
	 * id and drawPart are dropped here, so getID and getDrawPart always return 0; the library's
	 * event returns them.
	 */
	public ChartDrawEvent(java.lang.Object source, int id, int drawPart) {
		super(source);
	}
	public int getDrawPart() {
		return drawPart_;
	}
	public int getID() {
		return iD_;
	}
}
