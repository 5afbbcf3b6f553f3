/*
 * Stand-in for the chart library (no registry serves it): SeriesEvent with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesEvent extends com.talverex.teechart.events.TeeEvent {
	public com.talverex.teechart.styles.Series series;
	public com.talverex.teechart.styles.SeriesEventStyle event;

	public SeriesEvent() {
		super(SeriesEvent.class);
	}
}
