/*
 * Stand-in for the chart library (no registry serves it): MarksItems with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class MarksItems extends java.util.ArrayList {
	private com.talverex.teechart.TextShape item_;
	public MarksItems() {
	}
	public com.talverex.teechart.TextShape getItem() {
		return item_;
	}
	public com.talverex.teechart.TextShape getItem(int index) {
		return null;
	}
}
