/*
 * Stand-in for the chart library (no registry serves it): SeriesMarksPosition with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesMarksPosition {
	public java.awt.Point arrowFrom;
	public java.awt.Point arrowTo;
	public int height;
	public java.awt.Point leftTop;
	public int width;
	public SeriesMarksPosition() {
	}
}
