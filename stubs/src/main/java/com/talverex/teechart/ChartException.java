/*
 * Stand-in for the chart library (no registry serves it): ChartException with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ChartException extends java.lang.Exception {
	public ChartException() {
	}
}
