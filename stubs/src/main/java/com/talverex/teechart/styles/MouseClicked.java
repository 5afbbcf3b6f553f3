/*
 * Stand-in for the chart library (no registry serves it): MouseClicked with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class MouseClicked {
	public boolean clicked;
	public java.awt.Cursor cursor;
	public MouseClicked() {
	}
	public MouseClicked(java.awt.Cursor cursor, boolean clicked) {
	}
}
