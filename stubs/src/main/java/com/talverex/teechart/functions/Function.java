/*
 * Stand-in for the chart library (no registry serves it): Function with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.functions;

public class Function extends com.talverex.teechart.TeeBase {
	public Function() {
	}
}
