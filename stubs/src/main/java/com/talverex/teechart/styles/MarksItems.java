package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): MarksItems with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class MarksItems extends java.util.ArrayList {
	public MarksItems() {
	}
	public com.talverex.teechart.TextShape getItem(int p0) {
		return null;
	}
}
