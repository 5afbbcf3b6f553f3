package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): ChartException with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class ChartException extends java.lang.Exception {
	public ChartException() {
	}
}
