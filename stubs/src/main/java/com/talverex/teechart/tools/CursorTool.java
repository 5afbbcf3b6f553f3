/*
 * Stand-in for the chart library (no registry serves it): one of its tool types, listed in
 * its tool table; it holds no behaviour of its own.
 */
package com.talverex.teechart.tools;

public class CursorTool extends com.talverex.teechart.tools.ToolSeries {
	public CursorTool() {
	}
}
