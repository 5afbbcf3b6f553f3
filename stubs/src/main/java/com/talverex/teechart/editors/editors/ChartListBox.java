package com.talverex.teechart.editors.editors;

/*
 * Stand-in for the chart library (no registry serves it): ChartListBox with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class ChartListBox {
	public ChartListBox() {
	}
}
